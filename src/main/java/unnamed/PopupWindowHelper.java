/*
 * Shows a content view as its own window through WindowManager. It keeps the size, focus, touch
 * and animation settings that shape the window's layout parameters. showAtLocation builds those
 * parameters, wraps the content in a PopupContentLayout when a background drawable is set, and
 * adds the resulting decor view to the window manager. update edits the live parameters and
 * re-lays out the window only when something changed. dismiss removes the window and unwraps the
 * content. The showing flag gates these calls: showing twice, setting content while shown, or
 * dismissing while hidden does nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class PopupWindowHelper {
    private Context context;
    View contentView;
    private Drawable background;
    private boolean focusable;
    private int height;
    private int width;
    private boolean overlapAnchor;
    private int maxWidth;
    private int maxHeight;
    private DismissCallback dismissListener;
    /**
     * The size most recently written into window parameters by createLayoutParams or passed to
     * update.
     */
    private int lastWidth;
    private int lastHeight;
    View.OnTouchListener touchListener;
    private int softInputMode;
    /**
     * True from showAtLocation until dismiss. setContentView, showAtLocation, update and dismiss
     * all check it.
     */
    private boolean showing;
    private WindowManager windowManager;
    int windowWidth;
    int windowHeight;
    /**
     * The anchor is held weakly. unregisterScrollListener removes the scroll listener from it and
     * clears the reference.
     */
    WeakReference<View> anchorRef;
    /**
     * The view actually added to the window manager: either contentView itself or the background
     * panel wrapping it. It is null after dismiss.
     */
    View decorView;
    private boolean touchable;
    private boolean layoutNoLimits;
    private boolean altFocusable;
    boolean splitTouch;
    boolean aboveAnchor;
    private int animationStyle;
    private boolean layoutPending;
    private int inputMethodMode;
    /**
     * The size taken from the layout parameters at attach time. computeDropDownPosition uses it to
     * test whether the popup would overflow.
     */
    private int lastLayoutWidth;
    private int lastLayoutHeight;
    /**
     * Buffers reused on each positioning for anchor coordinates in the window and on the screen.
     */
    private int[] anchorLocationInWindow;
    private int[] anchorLocationOnScreen;
    /**
     * Created once in the constructor and removed from the anchor before each show and on dismiss.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    static final int[] DEFAULT_STATE = new int[]{0};

    public PopupWindowHelper(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    /**
     * The defaults are set before setContentView. When contentView is null, context and window
     * manager stay null until a later setContentView supplies a view.
     */
    public PopupWindowHelper(View contentView, int width, int height, boolean focusable) {
        this.touchable = true;
        this.overlapAnchor = false;
        this.layoutNoLimits = true;
        this.altFocusable = false;
        this.splitTouch = false;
        this.animationStyle = -1;
        this.inputMethodMode = 0;
        this.anchorLocationInWindow = new int[2];
        this.anchorLocationOnScreen = new int[2];
        this.scrollListener = new AnchorScrollListener(this);
        if (contentView != null) {
            this.context = contentView.getContext();
            // The "window" system service is cast to WindowManager. It is needed to add, update
            // and remove the popup window.
            this.windowManager = (WindowManager) this.context.getSystemService("window");
        }

        this.setContentView(contentView);
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(focusable);
    }

    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
    }

    public void setSplitTouch(boolean enabled) {
        this.splitTouch = enabled;
    }

    /**
     * Ignored while showing, so the live window keeps its view. The first non-null view also
     * supplies the context and window manager if they are still unset.
     */
    public void setContentView(View contentView) {
        if (!this.isShowing()) {
            this.contentView = contentView;
            if (this.context == null && this.contentView != null) {
                this.context = this.contentView.getContext();
            }

            if (this.windowManager == null && this.context != null) {
                this.windowManager = (WindowManager) this.context.getSystemService("window");
            }
        }

    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setOverlapAnchor(boolean overlapAnchor) {
        this.overlapAnchor = overlapAnchor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isShowing() {
        return this.showing;
    }

    /**
     * Does nothing when already showing or when there is no content. The scroll listener is
     * detached first and the flag is set. Parameters are then built from the anchor's window
     * token, given the animation style, and used to add the window. Here the anchor supplies only
     * its token.
     */
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        if (!this.isShowing() && this.contentView != null) {
            this.unregisterScrollListener();
            this.showing = true;
            this.layoutPending = false;
            WindowManager.LayoutParams layoutParams = this.createLayoutParams(anchor.getWindowToken());
            layoutParams.windowAnimations = this.getAnimationStyle();
            this.attachContentView(layoutParams);
            // A gravity of 0 is replaced by a fixed default before x and y are applied against it.
            layoutParams.gravity = gravity == 0 ? 51 : gravity;
            layoutParams.x = x;
            layoutParams.y = y;
            this.addToWindow(layoutParams);
        }
    }

    /**
     * Throws IllegalStateException when content, context or window manager is missing. Otherwise
     * it chooses the decor view and records the parameter size.
     */
    private void attachContentView(WindowManager.LayoutParams layoutParams) {
        if (this.contentView != null && this.context != null && this.windowManager != null) {
            // With a background, the content goes inside a PopupContentLayout that carries the
            // drawable. The content is laid out full width. Its height matches the panel unless
            // the content's own layout params ask to wrap height (-2), in which case the child
            // wraps too.
            if (this.background != null) {
                ViewGroup.LayoutParams p = this.contentView.getLayoutParams();
                int height = -1;
                if (p != null && p.height == -2) {
                    height = -2;
                }

                PopupContentLayout backPanel = new PopupContentLayout(this, this.context);
                FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(-1, height);
                backPanel.setBackgroundDrawable(this.background);
                backPanel.addView(this.contentView, panelParams);
                this.decorView = backPanel;
            } else {
                this.decorView = this.contentView;
            }

            // Remembered for the overflow checks in computeDropDownPosition.
            this.lastLayoutWidth = layoutParams.width;
            this.lastLayoutHeight = layoutParams.height;
        } else {
            throw new IllegalStateException("You must specify a valid content view by calling setContentView() before attempting to show the popup.");
        }
    }

    private void addToWindow(WindowManager.LayoutParams layoutParams) {
        // The window parameters are tagged with this app's package name before the decor view is
        // added.
        layoutParams.packageName = this.context.getPackageName();
        this.windowManager.addView(this.decorView, layoutParams);
    }

    /**
     * Builds fresh parameters. Gravity is top-left. Width and height are copied from the fields
     * and also stored as lastWidth and lastHeight. The pixel format comes from the background's
     * opacity when there is one. Flags come from applyWindowFlags. The parameters also get the
     * given token, the stored soft-input mode, and a title built from this object's hash in hex.
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder windowToken) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = this.lastWidth = this.width;
        layoutParams.height = this.lastHeight = this.height;
        if (this.background != null) {
            layoutParams.format = this.background.getOpacity();
        } else {
            layoutParams.format = -3;
        }

        layoutParams.flags = this.applyWindowFlags(layoutParams.flags);
        layoutParams.type = 1000;
        layoutParams.token = windowToken;
        layoutParams.softInputMode = this.softInputMode;
        layoutParams.setTitle("PopupWindow:" + Integer.toHexString(this.hashCode()));
        return layoutParams;
    }

    /**
     * Clears a fixed set of bits from the incoming flags, then ORs in bits based on the focus,
     * input-method, touch, overlap, layout and split-touch fields. update passes the live flags
     * through it and compares the result.
     */
    private int applyWindowFlags(int flags) {
        flags &= -426521;
        if (this.altFocusable) {
            flags |= '耀';
        }

        if (!this.focusable) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // inputMethodMode 1 adds FLAG_ALT_FOCUSABLE_IM only for a non-focusable window. Mode 2
            // adds it only for a focusable one.
            if (this.inputMethodMode == 1) {
                flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            }
        } else if (this.inputMethodMode == 2) {
            flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        }

        if (!this.touchable) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }

        if (this.overlapAnchor) {
            flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }

        if (!this.layoutNoLimits) {
            flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }

        if (this.splitTouch) {
            flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        }

        return flags;
    }

    /**
     * An animationStyle of -1 means none was set and yields 0. Any other value is returned as is.
     */
    private int getAnimationStyle() {
        if (this.animationStyle == -1) {
            if (this.layoutPending) {
            }
            return 0;
        } else {
            return this.animationStyle;
        }
    }

    /**
     * Places p just below the anchor in window coordinates, offset by xOffset and yOffset. If that
     * would run past the bottom of the visible display frame or the root view's right edge,
     * several steps follow. The anchor is asked to scroll a popup-sized rectangle into view, and
     * its location is re-read. The popup then goes above the anchor when there is more space above
     * than below. Returns true when it is placed above.
     */
    boolean computeDropDownPosition(View anchor, WindowManager.LayoutParams p, int xOffset, int yOffset) {
        boolean onTop = false;
        anchor.getLocationInWindow(this.anchorLocationInWindow);
        p.x = this.anchorLocationInWindow[0] + xOffset;
        p.y = this.anchorLocationInWindow[1] + anchor.getMeasuredHeight() + yOffset;
        p.gravity = Gravity.TOP | Gravity.LEFT;
        anchor.getLocationOnScreen(this.anchorLocationOnScreen);
        Rect displayFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(displayFrame);
        View root = anchor.getRootView();
        // Example: an anchor top at 850 that is 50 high, with yOffset 0, gives p.y 900. Adding a
        // 300-high popup gives 1200, beyond a frame bottom of 1000, so this branch runs.
        if (p.y + this.lastLayoutHeight > displayFrame.bottom || p.x + this.lastLayoutWidth - root.getWidth() > 0) {
            int scrollX = anchor.getScrollX();
            int scrollY = anchor.getScrollY();
            Rect r = new Rect(scrollX, scrollY, scrollX + this.lastLayoutWidth, scrollY + this.lastLayoutHeight + anchor.getMeasuredHeight());
            anchor.requestRectangleOnScreen(r, true);
            anchor.getLocationInWindow(this.anchorLocationInWindow);
            p.x = this.anchorLocationInWindow[0] + xOffset;
            p.y = this.anchorLocationInWindow[1] + anchor.getMeasuredHeight() + yOffset;
            anchor.getLocationOnScreen(this.anchorLocationOnScreen);

            // The distances compare screen coordinates with the display frame. An anchor top at
            // 700, 50 high, in a frame from 100 to 1000 with yOffset 0 gives 250 below and 600
            // above, so onTop is true.
            int distanceToBottom = displayFrame.bottom - this.anchorLocationOnScreen[1] - anchor.getMeasuredHeight() - yOffset;
            int distanceToTop = this.anchorLocationOnScreen[1] - yOffset - displayFrame.top;
            onTop = distanceToBottom < distanceToTop;
            if (onTop) {
                p.gravity = Gravity.BOTTOM | Gravity.LEFT;
                // With bottom gravity, y counts up from the root's bottom edge. Root height minus
                // the anchor's window top therefore puts the popup's bottom at the anchor's top,
                // shifted by yOffset.
                p.y = root.getHeight() - this.anchorLocationInWindow[1] + yOffset;
            } else {
                p.y = this.anchorLocationInWindow[1] + anchor.getMeasuredHeight() + yOffset;
            }
        }

        p.gravity |= 268435456;
        return onTop;
    }

    /**
     * Acts only while showing with a decor view. It detaches the scroll listener and removes the
     * window. When a background panel was used, it takes the content back out of the panel, so the
     * view has no parent for a later show. It then clears the state and notifies the dismiss
     * listener last.
     */
    public void dismiss() {
        if (this.isShowing() && this.decorView != null) {
            this.unregisterScrollListener();
            this.windowManager.removeView(this.decorView);
            if (this.decorView != this.contentView && this.decorView instanceof ViewGroup) {
                ((ViewGroup) this.decorView).removeView(this.contentView);
            }

            this.decorView = null;
            this.showing = false;
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }

        }
    }

    public void setDismissListener(DismissCallback l) {
        this.dismissListener = l;
    }

    /**
     * A width or height of -1 leaves that dimension alone. Other values are stored even while
     * hidden, so the next show uses them. While showing, the decor view's live parameters are
     * edited field by field. updateViewLayout is called only if something differed or force is
     * true.
     */
    public void update(int x, int y, int width, int height, boolean force) {
        if (width != -1) {
            this.lastWidth = width;
            this.setWidth(width);
        }

        if (height != -1) {
            this.lastHeight = height;
            this.setHeight(height);
        }

        if (this.isShowing() && this.contentView != null) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) this.decorView.getLayoutParams();
            boolean update = force;
            int finalWidth = this.maxWidth < 0 ? this.maxWidth : this.lastWidth;
            if (width != -1 && p.width != finalWidth) {
                this.lastWidth = finalWidth;
                p.width = finalWidth;
                update = true;
            }
            int finalHeight = this.maxHeight < 0 ? this.maxHeight : this.lastHeight;
            if (height != -1 && p.height != finalHeight) {
                this.lastHeight = finalHeight;
                p.height = finalHeight;
                update = true;
            }

            // Unlike width and height, x and y have no -1 skip: they are compared and applied
            // exactly as given.
            if (p.x != x) {
                p.x = x;
                update = true;
            }

            if (p.y != y) {
                p.y = y;
                update = true;
            }

            int newAnim = this.getAnimationStyle();
            if (newAnim != p.windowAnimations) {
                p.windowAnimations = newAnim;
                update = true;
            }

            // Reruns the flag computation on the live flags, so focus or touch settings changed
            // since the show take effect here.
            int newFlags = this.applyWindowFlags(p.flags);
            if (newFlags != p.flags) {
                p.flags = newFlags;
                update = true;
            }

            if (update) {
                this.windowManager.updateViewLayout(this.decorView, p);
            }
        }

    }

    /**
     * Skips the removal when there is no reference or the anchor has been collected, then always
     * drops the reference.
     */
    private void unregisterScrollListener() {
        WeakReference<View> baseAnchor = this.anchorRef;
        View anchor = baseAnchor != null ? baseAnchor.get() : null;
        if (anchor != null) {
            anchor.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        }

        this.anchorRef = null;
    }

}
