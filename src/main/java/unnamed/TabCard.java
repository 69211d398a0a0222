package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One card of the tab switcher: the tab's snapshot and title, and where the switcher draws it.
 * TabSwitcherView reads and moves the cards through the static accessors.
 */
public class TabCard {
    private Bitmap bitmap;
    /** The part of the snapshot that is drawn. */
    private final Rect rect = new Rect();
    /** The part of the snapshot that holds the page. */
    private final Rect clipRect = new Rect();
    /** Where the card stands on screen. */
    private final RectF frame = new RectF();
    private String url;
    private String title;
    private boolean selected;
    /** A new-tab page: all of them share one snapshot. */
    private boolean visible;
    /** Still showing the default bitmap; the real snapshot is asked for once (locked). */
    private boolean usingBitmap;
    private boolean locked;
    private float offset;
    private float span;
    private float progress;
    private float anchor;
    /** The offset a settle animation starts from, and how far it moves the card. */
    float scale;
    float extra;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        usingBitmap = false;
    }

    /** Shows the default bitmap until the real snapshot is loaded. */
    public void setBitmapLoaded(Bitmap bitmap) {
        this.bitmap = bitmap;
        usingBitmap = true;
        locked = false;
    }

    public void setClipRect(Rect clipRect) {
        this.clipRect.set(clipRect);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public static Bitmap getBitmap(TabCard card) {
        return card.bitmap;
    }

    public static Rect getRect(TabCard card) {
        return card.rect;
    }

    public static Rect getClipRect(TabCard card) {
        return card.clipRect;
    }

    public static RectF getFrame(TabCard card) {
        return card.frame;
    }

    public static String getUrl(TabCard card) {
        return card.url;
    }

    public static String getTitle(TabCard card) {
        return card.title;
    }

    public static void setTitle(TabCard card, String title) {
        card.title = title;
    }

    public static boolean isSelected(TabCard card) {
        return card.selected;
    }

    public static boolean isVisible(TabCard card) {
        return card.visible;
    }

    public static boolean isUsingBitmap(TabCard card) {
        return card.usingBitmap;
    }

    public static boolean isLocked(TabCard card) {
        return card.locked;
    }

    public static void setLocked(TabCard card, boolean locked) {
        card.locked = locked;
    }

    public static float getOffset(TabCard card) {
        return card.offset;
    }

    public static void setOffset(TabCard card, float offset) {
        card.offset = offset;
    }

    public static float getSpan(TabCard card) {
        return card.span;
    }

    public static void setSpan(TabCard card, float span) {
        card.span = span;
    }

    public static float getProgress(TabCard card) {
        return card.progress;
    }

    public static void setProgress(TabCard card, float progress) {
        card.progress = progress;
    }

    public static float getAnchor(TabCard card) {
        return card.anchor;
    }

    public static void setAnchor(TabCard card, float anchor) {
        card.anchor = anchor;
    }

    public static void setScale(TabCard card, float scale) {
        card.scale = scale;
    }
}
