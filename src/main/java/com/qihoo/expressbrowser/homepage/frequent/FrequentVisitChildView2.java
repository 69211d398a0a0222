/*
 * Paints one cell of a frequently-visited grid. A cell shows an add tile, a single site icon, or a
 * folder tile with up to four child icons in a two-by-two grid, with a title below and optional
 * edit and new badges. The width/height constructors derive text size and padding from screen
 * width and density and create the shared static paints once. layoutRects then fills a SparseArray
 * of rectangles keyed 0 to 9, which every draw method reads. bind, reset and the setters change
 * state and invalidate, and onDraw picks a branch from that state. Cached icons are drawn
 * directly; on a cache miss an asynchronous load is started whose callback holds the view weakly.
 */
package com.qihoo.expressbrowser.homepage.frequent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.IconLoadTask;
import unnamed.ChildGestureListener;
import unnamed.ChildViewListener;
import unnamed.UrlInfo;
import unnamed.ThemeManager;
import unnamed.BitmapUtil;
import unnamed.ScreenUtils;
import unnamed.CacheRequestHelper;
import unnamed.GetRequestBuilder;

public class FrequentVisitChildView2 extends View {

    private static final String TAG = FrequentVisitChildView2.class.getName();

    /**
     * The bound entry; when null and addState is false, onDraw paints nothing.
     */
    private UrlInfo item = null;

    // 缩略图格
    private int iconPadding;
    /**
     * Half of iconPadding plus 2dp, e.g. iconPadding 32 at density 2 gives 16 + 4 = 20 px; it
     * insets the icon and frame rectangles.
     */
    private int margin;
    /**
     * Half of iconPadding plus 9.5dp, e.g. 16 + 19 = 35 px at density 2.
     */
    private int innerMargin;

    /**
     * Bitmaps are static and shared by every instance; each is decoded lazily the first time it is
     * needed and kept afterwards.
     */
    private static Bitmap newTipBitmap = null;
    public static Bitmap addBitmap = null;
    public static Bitmap addBitmapNight = null;
    public static Bitmap foldBitmap = null;
    public static Bitmap frameBitmap = null;
    public static Bitmap editBitmap = null;
    public static Bitmap editBitmapNight = null;

    // 绘图
    private int width;
    private int height;

    /**
     * Layout keys: 0 title band, 1 edit badge, 2 new badge, 3 create-folder background, 4 add
     * button or single icon, 5 folder frame, 6 to 9 the four child cells.
     */
    private SparseArray<Rect> rects = new SparseArray<Rect>();

    private static Bitmap placeholderBitmap = null;

    // 标题绘图
    private static Paint titlePaint = null;
    /**
     * Multiplied by density when applied to a paint; the constructor overwrites the default with
     * 11 to 14 depending on screen width and scaling.
     */
    private int textSize = 13;
    /**
     * Font height from ascent to descent, rounded, used to make sure the title band can hold one
     * line.
     */
    private int textHeight;
    /**
     * Shared by every instance; in night mode its MULTIPLY color filter tints every icon, badge
     * and background drawn with it.
     */
    private static Paint iconPaint = null;
    private static Paint editTextPaint = null;
    /**
     * Created once, from the first instance's layout, so all cells share the same edit-badge touch
     * area in view-local coordinates.
     */
    private static Rect hitRect = null;

    // 全局绘制模式，带有抗锯齿
    private static PaintFlagsDrawFilter drawFilter = null;

    /**
     * Static and overwritten by each constructor with the platform app icon size; used as the
     * decode size for cached and requested icons.
     */
    private static int iconSize = 0;

    /**
     * Public static, so each new instance overwrites it with its own half-width and half-height;
     * the last constructed cell's values stand.
     */
    public static int centerX;
    public static int centerY;

    // 标题栏
    int bottomHeight;

    /**
     * Refreshed from ThemeManager on every onDraw and by applyTheme, so it chooses the day or
     * night add and edit bitmaps.
     */
    private boolean nightMode = false;

    /** 是否显示创建文件夹背景图 */
    private boolean createFoldVisible = false;

    /** 编辑模式显示new标识 */
    private boolean newTipVisible = false;

    /** 编辑模式显示编辑标识 */
    private boolean editImageVisible = false;

    /** 添加按钮 */
    private boolean addState = false;

    /**
     * Returned by getEditImageListener; cleared by reset.
     */
    private ChildViewListener editImageListener;

    /**
     * Fixed at 4 and only exposed through getGridSpan.
     */
    private int gridSpan = 4;

    /**
     * Only the superclass constructor runs here; sizes, shared paints and rectangles are prepared
     * only by the constructors that take a width and height.
     */
    public FrequentVisitChildView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FrequentVisitChildView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Uses the unscaled, smaller text sizes.
     */
    public FrequentVisitChildView2(Context context, int width, int height) {
        this(context, width, height, false);
    }

    public FrequentVisitChildView2(Context context, int width, int height, boolean isSscaleed) {
        super(context);
        iconSize = (int) getContext().getResources().getDimension(android.R.dimen.app_icon_size);
        // Instance field initializers run before this body, so gestureListener is already set when
        // the detector is built.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        this.width = width;
        this.height = height;
        setId(R.id.thumbnail_view);
        setBackgroundResource(R.color.transparent);
        int screenWidth = ScreenUtils.getScreenWidth();
        // Screens narrower than 720 px get smaller text and a 13dp pad; e.g. at 1080 px and
        // density 3, textSize is 12 or 14 and iconPadding is 48.
        if (screenWidth < 720) {
            textSize = isSscaleed ? 13 : 11;
            iconPadding = (int) (13 * ScreenUtils.getDensity());
        } else if (screenWidth >= 720) {
            textSize = isSscaleed ? 14 : 12;
            iconPadding = (int) (16 * ScreenUtils.getDensity());
        }

        ThemeModel themeModel = ThemeManager.getInstance().getCurrentTheme();
        // 先生成所有通用对象的单例
        if (titlePaint == null) {
            // Created only by the first instance; its size and its color (green for display type
            // 1, red for 3, otherwise the paint default) persist for later instances until
            // applyTheme changes them.
            titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            titlePaint.setTextSize(textSize * ScreenUtils.getDensity());
            titlePaint.setTextAlign(Paint.Align.CENTER);
            if (nightMode) {
                titlePaint.setColor(getContext().getResources().getColor(R.color.n_4));
            } else {
                switch (themeModel.getDisplayType()) {
                    case 1:
                        titlePaint.setColor(getContext().getResources().getColor(R.color.theme_green_title_bar_top));
                        break;
                    case 3:
                        titlePaint.setColor(getContext().getResources().getColor(R.color.theme_red_title_bar_top));
                        break;
                    default:
                        break;
                }
            }
        }
        if (editTextPaint == null) {
            editTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            editTextPaint.setTextSize(textSize * ScreenUtils.getDensity());
            editTextPaint.setTextAlign(Paint.Align.CENTER);
            if (nightMode) {
                editTextPaint.setColor(getContext().getResources().getColor(R.color.n_4));
            } else {
                switch (themeModel.getDisplayType()) {
                    case 1:
                        editTextPaint.setColor(getContext().getResources().getColor(R.color.theme_green_title_bar_top));
                        break;
                    case 3:
                        editTextPaint.setColor(getContext().getResources().getColor(R.color.theme_red_title_bar_top));
                        break;
                    default:
                        break;
                }
            }
        }
        // Shares the create-once pattern of the text paints, so the night filter chosen here holds
        // until applyTheme replaces it.
        if (iconPaint == null) {
            iconPaint = new Paint();
            iconPaint.setAntiAlias(true);
            iconPaint.setColorFilter(nightMode ? (new PorterDuffColorFilter(
                    getResources().getColor(R.color.frequent_visit_icon_nightmode_color),
                    PorterDuff.Mode.MULTIPLY)) : null);
        }
        // Clears no flags and adds anti-aliasing and bitmap filtering to everything drawn while
        // onDraw has it installed.
        if (drawFilter == null) {
            drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        // Derived after iconPadding is known because both margins scale with it.
        margin = (int) (iconPadding * 0.5 + 2 * ScreenUtils.getDensity());
        innerMargin = (int) (iconPadding * 0.5 + 9.5 * ScreenUtils.getDensity());
        centerX = width / 2;
        centerY = height / 2;
        // Reapplies this instance's size to the shared paint before layoutRects reads its ascent
        // and descent, because another instance may have created it with a different size.
        titlePaint.setTextSize(textSize * ScreenUtils.getDensity());
        layoutRects();
    }

    // ---------------------------------------------------------------------
    // ---------------------------------------------------------------------
    // 布局相关
    // ---------------------------------------------------------------------
    // ---------------------------------------------------------------------

    private void layoutRects() {
        // The icon area is treated as a square of side width, leaving the rest for the title; e.g.
        // 200 by 240 leaves 40 px, raised to textHeight + 1dp if the text needs more.
        bottomHeight = height - width;
        textHeight = (int) (titlePaint.descent() - titlePaint.ascent() + 0.5f);
        if (bottomHeight < textHeight) {
            bottomHeight = (int) (textHeight + ScreenUtils.getDensity());
        }
        // The title band spans the full width and starts 2dp above the computed band.
        rects.put(0, new Rect(0, height - bottomHeight - (int) (2 * ScreenUtils.getDensity()),
                width, height)); // 下部文字

        // The create-folder background extends 4dp beyond margin on each side, e.g. margin 20 at
        // density 3 gives foldMargin 8.
        int offset = (int) (4 * ScreenUtils.getDensity());
        int foldMargin = margin - offset;
        int foldWidth = width - foldMargin * 2;
        int foldHeight = height - bottomHeight - foldMargin * 2;
        rects.put(3, new Rect(foldMargin, foldMargin, foldWidth + foldMargin, foldHeight + foldMargin)); // 创建文件夹背景图

        // Rectangles 4 and 5 share the same bounds, so an add tile, a single icon and a folder
        // frame occupy the same area.
        rects.put(4, new Rect(margin, margin, width - margin, height - bottomHeight
                - margin));// 添加按钮背景

        rects.put(5, new Rect(margin, margin, width - margin, height - bottomHeight
                - margin));// 文件夹图标背景

        // Must follow the put of rectangle 5, which layoutChildRects reads.
        layoutChildRects();

        if (editBitmap == null) {
            editBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frequent_visit_edit_mode_image);
        }

        if (editBitmap != null) {
            // Edit badge sits 1dp from the top-left corner at the bitmap's natural size.
            rects.put(1,
                    new Rect((int) ((int) ScreenUtils.getDensity() * 1.0), (int) (ScreenUtils.getDensity() * 1.0),
                            editBitmap.getWidth() + (int) (ScreenUtils.getDensity() * 1.0),
                            editBitmap.getHeight() + (int) (ScreenUtils.getDensity() * 1.0)));// 编辑标记

            // Twice the badge size, giving a larger touch target than the drawn badge.
            if (hitRect == null) {
                hitRect = new Rect((int) (ScreenUtils.getDensity() * 1.0), (int) (ScreenUtils.getDensity() * 1.0),
                        editBitmap.getWidth() * 2 + (int) (ScreenUtils.getDensity() * 1.0), editBitmap.getHeight() * 2
                                + (int) (ScreenUtils.getDensity() * 1.0));
            }
        } else {
            rects.put(1,
                    new Rect((int) ((int) ScreenUtils.getDensity() * 1.0), (int) (ScreenUtils.getDensity() * 1.0), margin * 2
                            + (int) (ScreenUtils.getDensity() * 1.0), margin * 2 + (int) (ScreenUtils.getDensity() * 1.0)));// 编辑标记

            if (hitRect == null) {
                // Without the badge bitmap the touch area is at least 40 px square.
                int dimen = margin * 2 > 40 ? margin * 2 : 40;
                hitRect = new Rect((int) (ScreenUtils.getDensity() * 1.0), (int) (ScreenUtils.getDensity() * 1.0), dimen
                        + (int) (ScreenUtils.getDensity() * 1.0), dimen + (int) (ScreenUtils.getDensity() * 1.0));
            }
        }

        if (newTipBitmap == null) {
            newTipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frequent_visit_new_tip);
        }

        if (newTipBitmap != null) {
            // New badge sits at the top-right, inset 3dp from the top and right edges.
            rects.put(2,
                    new Rect(width - newTipBitmap.getWidth() - (int) (ScreenUtils.getDensity() * 3),
                            (int) (ScreenUtils.getDensity() * 3) + 0, width - (int) (ScreenUtils.getDensity() * 3),
                            newTipBitmap.getHeight() + (int) (ScreenUtils.getDensity() * 3)));// new标识
        } else {
            rects.put(2, new Rect(width - margin * 2 - (int) (ScreenUtils.getDensity() * 3),
                    (int) (ScreenUtils.getDensity() * 3) + 0, width - (int) (ScreenUtils.getDensity() * 3), margin * 2
                            + (int) (ScreenUtils.getDensity() * 3)));// new标识
        }
    }

    /**
     * Splits rectangle 5 into two columns and two rows with a gap of about 5dp around and between
     * the cells.
     */
    private void layoutChildRects() {
        // 生成4个格子的布局
        int tmp = (int) (ScreenUtils.getDensity() * 5 + 0.5);

        // Read from rects, so rectangle 5 must already be laid out.
        Rect frameRect = rects.get(5);

        // Example: frame width 160 at density 2 gives gap 10 and w = (160 - 30) / 2 = 65, so
        // columns span margin+10 to margin+75 and margin+85 to margin+150, leaving 10 px before
        // the frame edge.
        final int w = (frameRect.width() - tmp * 3) / 2;
        final int h = (frameRect.height() - tmp * 3) / 2;

        rects.put(6, new Rect(margin + tmp, margin + tmp, margin + tmp + w, margin + tmp + h));
        rects.put(7, new Rect(margin + tmp * 2 + w, margin + tmp, margin + tmp * 2 + w * 2, margin
                + tmp + h));
        rects.put(8, new Rect(margin + tmp, margin + tmp * 2 + h, margin + tmp + w, margin + tmp * 2
                + h * 2));
        rects.put(9, new Rect(margin + tmp * 2 + w, margin + tmp * 2 + h, margin + tmp * 2 + w * 2,
                margin + tmp * 2 + h * 2));
    }

    // ---------------------------------------------------------------------
    // ---------------------------------------------------------------------
    // 绘图相关
    // ---------------------------------------------------------------------
    // ---------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The filter stays on the canvas only for this draw and is removed at the end.
        canvas.setDrawFilter(drawFilter);
        nightMode = ThemeManager.getInstance().isNightMode();
        // The add state takes priority over any bound item.
        if (addState) {
            Rect dest = rects.get(4);
            if (nightMode) {
                if (addBitmapNight == null) {
                    addBitmapNight = BitmapUtil.decodeSampledResource(getResources(),
                            R.drawable.frequent_visit_addition_image_night, dest.width(), dest.height());
                }
                // The bitmap is scaled into rectangle 4, decoded at roughly that size to limit
                // memory.
                canvas.drawBitmap(addBitmapNight, null, dest, null);
            } else {
                if (addBitmap == null) {
                    addBitmap = BitmapUtil.decodeSampledResource(getResources(),
                            R.drawable.frequent_visit_addition_image, dest.width(), dest.height());
                }
                canvas.drawBitmap(addBitmap, null, dest, null);
            }
            // An id of -1 selects titlePaint in drawTitle.
            drawTitle(canvas, "添加", -1);
        } else if (item != null) {
            // Order matters: title, then icons, then badges on top; the edit badge is hidden while
            // the create-folder background shows.
            drawTitle(canvas, item.title, item.parentId);
            drawIcons(canvas);
            if (!createFoldVisible) {
                drawEditImage(canvas);
            }
            drawNewTip(canvas);
        }

        // Removes the filter so it does not affect later drawing on the same canvas.
        canvas.setDrawFilter(null);
    }

    /**
     * 绘制标题
     */
    private void drawTitle(Canvas canvas, String caption, long id) {
        // Null or empty captions draw nothing.
        if (!TextUtils.isEmpty(caption)) {

            // Captions longer than five UTF-16 units keep five and gain "...", e.g. a
            // seven-character title becomes eight characters.
            if (caption.length() > 5) {
                caption = caption.substring(0, 5) + "...";
            }

            Rect textRect = rects.get(0);
            // Sizes are reapplied on every draw because both paints are shared across instances.
            titlePaint.setTextSize(textSize * ScreenUtils.getDensity());
            editTextPaint.setTextSize(textSize * ScreenUtils.getDensity());
            // An id of -1 uses titlePaint; any other id uses editTextPaint.
            if (id == -1) {
                // If the rounded measured width exceeds the band width, the text starts at x = 0
                // left-aligned; otherwise it is centered at half the band width. The baseline sits
                // at the band's vertical middle.
                if ((int) (titlePaint.measureText(caption) + 0.5f) > textRect.right - textRect.left) {
                    // 文字过长，左对齐显示
                    titlePaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(caption, 0, textRect.top + textRect.height() / 2, titlePaint);
                } else {
                    titlePaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(caption, (textRect.right - textRect.left) / 2, textRect.top + textRect.height()
                            / 2, titlePaint);
                }
            } else {
                if ((int) (editTextPaint.measureText(caption) + 0.5f) > textRect.right - textRect.left) {
                    // 文字过长，左对齐显示
                    editTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(caption, 0, textRect.top + textRect.height() / 2, editTextPaint);
                } else {
                    editTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(caption, (textRect.right - textRect.left) / 2, textRect.top + textRect.height()
                            / 2, editTextPaint);
                }
            }
        }
    }

    /**
     * 绘制图标
     */
    private void drawIcons(Canvas canvas) {
        // The create-folder background, when enabled, is drawn before the icons so it stays
        // underneath them.
        Bitmap bitmap;
        if (createFoldVisible) {
            Rect dest = rects.get(3);
            if (foldBitmap == null) {
                foldBitmap = BitmapUtil.decodeSampledResource(getResources(), R.drawable.frequent_visit_create_folder_bg,
                        dest.width(), dest.height());
            }
            if (foldBitmap != null) {
                canvas.drawBitmap(foldBitmap, null, dest, iconPaint);
            }
        }
        // Folders draw a frame and then child icons; other items draw one icon in rectangle 4.
        if (item.isFolder()) {
            Rect dest = rects.get(5);
            if (frameBitmap == null) {
                frameBitmap = BitmapUtil.decodeSampledResource(getResources(), R.drawable.frequent_visit_folder_bg,
                        dest.width(), dest.height());
            }
            if (frameBitmap != null) {
                canvas.drawBitmap(frameBitmap, null, dest, iconPaint);
            }

            // Maps child index to its cell rectangle, filled row by row.
            int[] ids = new int[] {
                    6, 7, 8, 9
            };
            List<UrlInfo> childUrls = item.children;
            for (int i = 0; i < ids.length; i++) {
                // Stops when children run out, e.g. two children fill cells 6 and 7 only; children
                // beyond four are not drawn.
                if (i == childUrls.size()) {
                    break;
                }

                UrlInfo urlInfo = childUrls.get(i);
                // Cache lookup at iconSize; on a miss a load is requested and the cell stays empty
                // for this draw.
                bitmap = CacheRequestHelper.getBitmap(urlInfo.logoUrl, iconSize, iconSize);
                if (bitmap == null) {
                    requestIcon(urlInfo);
                } else {
                    Rect target = rects.get(ids[i]);
                    try {
                        // An exception drawing one child is swallowed so the remaining children
                        // still draw.
                        canvas.drawBitmap(bitmap, null, target, iconPaint);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // Any Throwable from lookup or drawing is printed and the rest of onDraw continues.
            try {
                bitmap = CacheRequestHelper.getBitmap(item.logoUrl, iconSize, iconSize);
                if (bitmap == null) {
                    requestIcon(item);
                } else {
                    Rect dest = rects.get(4);
                    canvas.drawBitmap(bitmap, null, dest, iconPaint);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single icons always use index 0.
     */
    private void requestIcon(UrlInfo info) {
        requestIconAt(info, 0);
    }

    /**
     * Builds a GET request for the logo URL at iconSize, with an IconLoadTask callback given the
     * view, a weak reference to it and the cell index.
     */
    private void requestIconAt(UrlInfo info, int index) {
        CacheRequestHelper.loadBitmap(new GetRequestBuilder().setUrl(info.logoUrl).setCallback(
                new IconLoadTask(this, new WeakReference<FrequentVisitChildView2>(this),
                        index, info)).setSize(iconSize, iconSize).build());
    }

    /**
     * Returns a copy of the bitmap with corners rounded by the given radius in pixels.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap, int round) {
        Paint paint = new Paint();
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Under SRC_IN only this color's full alpha matters; its RGB never shows in the output.
        final int color = 0xff424242;
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF, round, round, paint);

        // SRC_IN keeps the source pixels only where the rounded rectangle was painted, which clips
        // the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);

        return output;
    }

    /**
     * 绘制编辑模式标记
     */
    private void drawEditImage(Canvas canvas) {
        // The day bitmap must exist even in night mode; the badge is drawn unscaled at the
        // top-left of rectangle 1.
        if (editImageVisible && editBitmap != null) {
            Rect dest = rects.get(1);
            if (nightMode) {
                if (editBitmapNight == null) {
                    editBitmapNight = BitmapFactory.decodeResource(getResources(),
                            R.drawable.frequent_visit_edit_mode_image_night);
                }
                canvas.drawBitmap(editBitmapNight, dest.left, dest.top, null);
            } else {
                canvas.drawBitmap(editBitmap, dest.left, dest.top, null);
            }
        }
    }

    /**
     * 绘制new标识
     */
    private void drawNewTip(Canvas canvas) {
        if (newTipVisible && newTipBitmap != null) {
            Rect target = rects.get(2);
            // Drawn with iconPaint, so the night-mode tint applies to this badge as well.
            canvas.drawBitmap(newTipBitmap, target.left, target.top, iconPaint);
        }
    }

    // ---------------------------------------------------------------------
    // ---------------------------------------------------------------------
    // 集合状态操作
    // ---------------------------------------------------------------------
    // ---------------------------------------------------------------------

    public void placeAt(int left, int top, int right, int bottom) {
        // Positions the view directly, skipping measurement.
        layout(left, top, right, bottom);
    }

    /**
     * Sets the shared static paints, so every cell adopts the new colors, but only this view is
     * invalidated.
     */
    public void applyTheme(ThemeModel themeModel) {
        nightMode = themeModel.isNightTheme();

        // 文字、编辑状态、添加按钮状态字体颜色
        int color = getContext().getResources().getColor(R.color.theme_black_title_bar_top);
        int editColor = getContext().getResources().getColor(R.color.theme_black_title_bar_top);
        // Display type 1 is green, 3 red, 4 uses n_4, and others keep the black default; title and
        // edit text always get the same color.
        switch (themeModel.getDisplayType()) {
            case 1:
                color = getContext().getResources().getColor(R.color.theme_green_title_bar_top);
                editColor = getContext().getResources().getColor(R.color.theme_green_title_bar_top);
                break;
            case 3:
                color = getContext().getResources().getColor(R.color.theme_red_title_bar_top);
                editColor = getContext().getResources().getColor(R.color.theme_red_title_bar_top);
                break;
            case 4:
                color = getContext().getResources().getColor(R.color.n_4);
                editColor = getContext().getResources().getColor(R.color.n_4);
                break;
            default:
                break;
        }
        titlePaint.setColor(color);
        iconPaint.setColorFilter(nightMode ? (new PorterDuffColorFilter(
                getResources().getColor(R.color.frequent_visit_icon_nightmode_color), PorterDuff.Mode.MULTIPLY))
                : null);
        editTextPaint.setColor(editColor);
        invalidate();
    }

    /**
     * 设置创建文件夹背景图
     * 
     * @param isSelected true：创建文件夹，false：不创建文件夹
     */
    public void setCreateFoldBg(boolean isSelected) {
        // Also hides the edit badge until cleared, as onDraw skips drawEditImage while this is
        // set.
        createFoldVisible = isSelected;
        invalidate();
    }

    /**
     * 设置编辑图标是否可显示
     * 
     * @param visiable 是否显示
     */
    public void setEditImageVisiable(boolean visiable) {
        editImageVisible = visiable;
        invalidate();
    }

    /**
     * 设置编辑图标监听器
     * 
     * @param childViewListener 编辑图标监听器
     */
    public void setEditImageListener(ChildViewListener childViewListener) {
        editImageListener = childViewListener;
    }

    /**
     * Static bridges let other classes reach the private rounding and loading methods.
     */
    public static Bitmap roundBitmap(FrequentVisitChildView2 childView, Bitmap bitmap, int size) {
        return childView.toRoundBitmap(bitmap, size);
    }

    public static void loadIcon(FrequentVisitChildView2 childView, UrlInfo info, int index) {
        childView.requestIconAt(info, index);
    }

    private GestureDetector gestureDetector;

    GestureDetector.SimpleOnGestureListener gestureListener = new ChildGestureListener(this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first; unconsumed events fall back to default View
        // handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are view-local; false if no hit area has been built yet.
     */
    private boolean isInHitRect(int x, int y) {
        return hitRect != null && hitRect.contains(x, y);
    }

    public void setNewTipVisiable(boolean isShow) {
        newTipVisible = isShow;
        invalidate();
    }

    /**
     * Set and read only through the static accessors below; onDraw does not use it.
     */
    private boolean pressed = false;

    /**
     * Returns the view to an empty cell for reuse; createFoldVisible is left as it was.
     */
    public void reset() {
        item = null;
        editImageVisible = false;
        newTipVisible = false;
        addState = false;

        setOnClickListener(null);
        setOnLongClickListener(null);
        setEditImageListener(null);
        invalidate();
    }

    /**
     * Requires a bound item, since item is dereferenced directly.
     */
    public boolean hasMultipleIcons() {
        return item.isFolder();
    }

    /**
     * info must be non-null because isBlocked is called on it unconditionally.
     */
    public void bind(UrlInfo info, FrequentVisitGridView gridView) {
        item = info;
        // The edit badge shows only when the grid is in edit mode and the item is not pinned.
        editImageVisible = gridView != null && gridView.editMode && info != null &&
                !info.isPinned;
        newTipVisible = info.isBlocked();

        // The tag carries the bound entry for code that handles this view.
        setTag(info);
        invalidate();
    }

    public static int getGridSpan(FrequentVisitChildView2 iconsView) {
        return iconsView.gridSpan;
    }

    public static boolean hitTest(FrequentVisitChildView2 iconsView, int xin, int yin) {
        return iconsView.isInHitRect(xin, yin);
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setPressedState(FrequentVisitChildView2 iconsView, boolean pressed) {
        iconsView.pressed = pressed;
        return pressed;
    }

    public static boolean isPressedState(FrequentVisitChildView2 iconsView) {
        return iconsView.pressed;
    }

    public static boolean isEditImageVisible(FrequentVisitChildView2 iconsView) {
        return iconsView.editImageVisible;
    }

    public static ChildViewListener getEditImageListener(FrequentVisitChildView2 iconsView) {
        return iconsView.editImageListener;
    }

    /**
     * Only stores the flag; the cell repaints with the add tile on its next invalidate.
     */
    public void set2AddState(boolean isAddState) {
        addState = isAddState;
    }
}
