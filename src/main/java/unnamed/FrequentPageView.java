/*
 * Shows the frequently visited entries as a grid inside a FrameLayout and handles the edit mode in
 * which entries are dragged to reorder them, merged into folders, opened in a FoldPanel, or
 * dropped on the top bar to make a shortcut. The constructor wires the handler, theme and settings
 * listeners and starts an async reload; the grid views are only inflated later by initUi, which
 * dispatchDraw keeps scheduling while contentView is null. Top-level entries live in the shared
 * items list, and dragFromIndex, mergeIndex and the panel's parent index all index into it. A drag
 * starts when the grid calls onDragMove, which adds an enlarged floating copy through startDrag.
 * onTouchEvent then moves the copy and posts delayed ReorderMessages to the handler. On release it
 * either merges through performDropMerge or settles the copy through closeFolder.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.homepage.frequent.FrequentScrollView;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo360.mobilesafe.service.MobileSafeHelper;

import java.util.List;
import java.util.Timer;

public class FrequentPageView extends FrameLayout implements GridCallback, ThemeChangeListener3 {

    /**
     * Used for inflating, for status bar and notch checks, and for orientation requests, so it
     * must stay the hosting Activity.
     */
    private Activity activity;
    /**
     * Receives banner visibility updates; every call site checks it for null.
     */
    HomePageView listener;
    FrequentVisitGridView gridView;
    FrequentScrollView scrollView;
    /**
     * Top-level entries; folders keep their entries in children. Null until setItems, and
     * refreshGrid does nothing while it is null.
     */
    List<UrlInfo> items;
    /**
     * Finger position at ACTION_DOWN, recorded in both the intercept and the touch handler; drag
     * moves add the finger's offset from here to dragOrigin.
     */
    private float downX, downY;
    /**
     * A height of 0 hides the bottom button; setPageVisible switches it between 0 and the top bar
     * dimension.
     */
    private FrameLayout.LayoutParams bottomButtonParams;
    /**
     * Auto-scroll inside an open folder while the dragged copy is outside the panel; null when
     * idle, so at most one runs at a time.
     */
    Timer scrollTimer;
    /**
     * The folder is treated as open only while this panel is attached, so a detached instance can
     * stay referenced here.
     */
    FoldPanel folderView = null;
    FrequentVisitChildView2 dragChildView;
    private FrameLayout.LayoutParams childLayoutParams;
    /**
     * Centre of the dragged cell in this view's coordinates when the drag began; null until the
     * first startDrag, and ACTION_MOVE ignores movement until it is set.
     */
    private Point dragOrigin;
    private WeakHandler handler;
    /**
     * Top-level index of the dragged entry, or -1 when no drag is running.
     */
    int dragFromIndex = -1;
    /**
     * Hit index of the last posted reorder message (code 1), so repeated moves over the same cell
     * do not re-post it; -1 means none pending.
     */
    private int lastOriginalIndex = -1;
    /**
     * Used as the hit index while the finger crosses into the top bar during a main-grid drag.
     */
    int targetIndex = -1;
    /**
     * Cell index of the last posted message with code 0, so resting near one cell's centre posts
     * it only once.
     */
    private int lastTargetIndex = -1;
    /**
     * Edge auto-scroll timers of the drag: the top one runs while the finger is just below the top
     * bar, the bottom one near the screen bottom, both every 10 ms.
     */
    private Timer topScrollTimer;
    private Timer bottomScrollTimer;
    private TextView bottomButton;
    TextView topTextView;
    /**
     * Top bar dimension in pixels; it keeps the dragged copy from being moved below the bottom bar
     * area.
     */
    private int topPadding;
    /**
     * Width and height in pixels, read again on configuration change; only the height is used, to
     * place the bottom scroll zone.
     */
    int[] screenSize;
    /**
     * 46 dp in pixels, set in initLayoutParams; it is 0 until initUi runs.
     */
    private int topBarHeight;
    boolean dragging;
    /**
     * y of the previous move; each zone reacts only when the finger crosses its edge, which is
     * detected by comparing with this value.
     */
    private int lastTouchY;
    /**
     * Floating copy size, 1.15 times the cell size taken from original width and height.
     */
    private int dragWidth, dragHeight;
    private int originalWidth, originalHeight;
    /**
     * Cell that the dragged entry would be merged with; any value above -1 at release makes the
     * drop a merge.
     */
    int mergeIndex = -1;
    private boolean suppressRefresh = false;
    /**
     * Edit mode state of the main grid; while a folder is open, its panel's topHidden takes this
     * role.
     */
    private boolean expanded;
    private DataObserver observer;
    /**
     * Returned by isEditing.
     */
    private boolean frequentClickEnabled = true;
    ViewGroup contentView;
    View backgroundView;
    /**
     * Makes dispatchDraw log its timing only on the first frame.
     */
    boolean firstDraw = true;

    /**
     * Display type 3 draws the theme bitmap, cropped by getBlurCropRect to the screen height minus
     * the top bar. Type 4 uses the night resources. Each view is optional, so each one is checked
     * for null.
     */
    // Reapplies the current theme, for example after night mode changed.
    public void applyTheme() {
        onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

    public void onThemeChanged(ThemeModel curModel){
        if (folderView != null) {
            folderView.applyTheme();
        }
        if (gridView != null) {
            gridView.applyTheme(curModel);
        }
        // The folder panel and grid get the theme first, so they update even when the top views or
        // background are not created yet.
        switch (curModel.getDisplayType()) {
            case 3:
                if (topTextView != null) {
                    topTextView.setTextColor(AppContext.context.getResources().getColor(R.color.new_page_topbar_text_color));
                    topTextView.setBackgroundResource(R.drawable.pp_grey_to_blue_shape);
                }
                if (bottomButton != null) {
                    bottomButton.setTextColor(AppContext.context.getResources().getColor(R.color.new_page_topbar_text_color));
                    bottomButton.setBackgroundResource(R.color.dominant_color);
                }
                // If no theme bitmap is available, backgroundView keeps whatever background it had
                // before.
                Bitmap bitmap = ThemeManager.getInstance().getThemeBitmap(true);
                if (backgroundView != null && bitmap != null) {
                    int h = getResources().getDimensionPixelSize(R.dimen.frequent_newpage_topbar_height);
                    Rect srcRect = ThemeManager.getBlurCropRect(true, 0, ScreenUtils.getHeight() - h);
                    BackgroundBitmapDrawable drawable = new BackgroundBitmapDrawable(getResources(), bitmap, srcRect);
                    backgroundView.setBackground(drawable);
                }
                break;
            case 4:
                if (topTextView != null) {
                    topTextView.setTextColor(AppContext.context.getResources().getColor(R.color.new_page_topbar_night_text_color));
                    topTextView.setBackgroundResource(R.drawable.pp_grey_to_blue_shape_night);
                }
                if (bottomButton != null) {
                    bottomButton.setTextColor(AppContext.context.getResources().getColor(R.color.new_page_topbar_night_text_color));
                    bottomButton.setBackgroundResource(R.color.dominant_color_night);
                }

                if (backgroundView != null) {
                    backgroundView.setBackgroundResource(R.color.newpage_bg_color_night);
                }
                break;
            default:
                if (topTextView != null) {
                    topTextView.setTextColor(AppContext.context.getResources().getColor(R.color.new_page_topbar_text_color));
                    topTextView.setBackgroundResource(R.drawable.pp_grey_to_blue_shape);
                }
                if (bottomButton != null) {
                    bottomButton.setTextColor(AppContext.context.getResources().getColor(R.color.new_page_topbar_text_color));
                    bottomButton.setBackgroundResource(R.color.dominant_color);
                }

                if (backgroundView != null) {
                    backgroundView.setBackgroundResource(R.drawable.newpage_bg);
                }
                break;
        }
    }

    public FrequentPageView(Activity context, HomePageView listener) {
        super(context);
        ShareUtils.logElapsedSince("FrequentPageView init s1");
        this.listener = listener;
        // Delayed reorder messages (codes 0 and 1) from onTouchEvent and the hint runnables go
        // through this handler.
        this.handler = new ReorderHandler(this, context);
        // Loading starts before any view exists; the observer made at the end of the constructor
        // is registered with FrequentVisitHelper.store only in onAttachedToWindow.
        FrequentVisitHelper.reloadAsync(AppSettings.getInstance().isPreFirstLoadFrequentData());
        ShareUtils.logElapsedSince("FrequentPageView init s2");
        this.activity = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Read here because onTouchEvent clamps the drag copy with it before initUi has run.
        topPadding = (int) getResources().getDimension(R.dimen.frequent_newpage_topbar_height);
        // A second finger must not start its own event stream on another child; onTouchEvent also
        // swallows pointer down and up.
        setMotionEventSplittingEnabled(false);
        ThemeManager.getInstance().addListener(this, true);
        ShareUtils.logElapsedSince("FrequentPageView init s3");
        // A drag needs the screen height for the bottom zone, so it is read now and again on every
        // configuration change.
        screenSize = getScreenSize(AppContext.context);
        AppSettings.getInstance().addListener(new FolderThemeListener(this));
        observer = new DataObserver(this);
    }

    /**
     * The order matters: gridView must be found before onDataChanged can fill it, initLayoutParams
     * sets topBarHeight and creates topTextView before updateMargins reads both, and the theme is
     * applied last so the new views get it.
     */
    final void initUi() {
        ShareUtils.logElapsedSince("FrequentPageView initUi begin");
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        contentView = (ViewGroup) inflater.inflate(R.layout.frequent_visits, this, false);
        scrollView = (FrequentScrollView) contentView.findViewById(R.id.frequent_page_scrollview);
        // The scroll view is masked with a bitmap over a 32 dp band; setPageVisible suppresses the
        // mask in edit mode.
        scrollView.setMask(true, BitmapFactory.decodeResource(getResources(), R.drawable.iphx_bg_dark), DensityUtils.dpToPx(getContext(), 32.0f));
        addView(contentView);
        // Found through this view, which works because contentView was added just before.
        gridView = (FrequentVisitGridView) findViewById(R.id.mygridview);
        gridView.setNavigationActionListener(this);
        onDataChanged();
        initLayoutParams();
        updateMargins();
        onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
        ShareUtils.logElapsedSince("FrequentPageView initUi end");
    }

    /**
     * Creates the backdrop lazily on the first folder opening and adds it on top of the existing
     * children, so the folder panel added after it covers it. Later calls only make it visible
     * again. Night mode wins over the theme type, and theme type 3 draws the cropped theme bitmap.
     */
    private void ensureBackgroundView() {
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            backgroundView = new View(activity);
            addView(backgroundView);
            if (ThemeManager.getInstance().isNightMode()) {
                backgroundView.setBackgroundResource(R.color.newpage_bg_color_night);
            } else {
                switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                    case 3:
                        Bitmap bitmap = ThemeManager.getInstance().getThemeBitmap(true);
                        // backgroundView was just created, so only the bitmap can be null here;
                        // without it the view has no background.
                        if (backgroundView != null && bitmap != null) {
                            int h = getResources().getDimensionPixelSize(R.dimen.frequent_newpage_topbar_height);
                            Rect srcRect = ThemeManager.getBlurCropRect(true, 0, ScreenUtils.getHeight() - h);
                            BackgroundBitmapDrawable drawable = new BackgroundBitmapDrawable(getResources(), bitmap, srcRect);
                            backgroundView.setBackground(drawable);
                        }
                        break;
                    default:
                        backgroundView.setBackgroundResource(R.drawable.newpage_bg);
                        break;
                }
            }
        }
    }

    private void initLayoutParams() {
        // Example: at density 3.0 the bar is 138 px.
        topBarHeight = (int) (46.0f * ScreenUtils.getDensity());
        // -2 is WRAP_CONTENT; startDrag replaces width and height with the enlarged drag size when
        // it creates the floating copy.
        childLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        childLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        childLayoutParams.leftMargin = 0;
        childLayoutParams.topMargin = 0;
        initTopViews();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Logs timing once, on the first frame.
        if (firstDraw) {
            firstDraw = false;
            ShareUtils.logElapsedSince("FrequentPageView dispatchDraw");
        }
        super.dispatchDraw(canvas);
        // Until initUi has run, every frame posts another InitIfNeededRunnable 300 ms later, so
        // several can be queued before the content exists.
        if (contentView == null) {
            ThreadPoolManager.getInstance().postMainDelayed(new InitIfNeededRunnable(this), 300L);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ShareUtils.logElapsedSince("FrequentPageView onLayout");
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
        }
        // During a drag in edit mode, every event is taken from the children so the drag keeps
        // getting moves; a release seen here drops the drag without committing.
        if (isPageShowing() && dragging) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    closeFolder(false);
                    break;
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public int[] getScreenSize(Context context) {
        // Raw display pixels, which can include areas the window does not cover.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new int[]{width, height};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // secondary pointers are consumed without being handled
        if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP){
            return true;
        }
        // Coordinates are relative to this view, which is also the parent of the floating copy, so
        // they apply to its margins directly.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int ddx;
                int ddy;
                // Example: a 100 px cell at (100, 400) gives dragOrigin (150, 450); a finger that
                // went down at (160, 460) and is now at (260, 460) gives ddx 250 and ddy 450, and
                // with dragWidth 115 the left margin becomes 193.
                if (dragOrigin != null) {
                    ddx = (int) (x - downX + dragOrigin.x);
                    ddy = (int) (y - downY + dragOrigin.y);
                    if (dragChildView.getParent() != null) {
                        childLayoutParams.leftMargin = ddx - (dragWidth / 2);
                        int top = ddy - dragHeight / 2;//手指在图标中间
                        // The copy can rise 20 dp above the top edge but its centre can't go below
                        // the measured height minus the bar; at density 3.0 the top margin never
                        // goes under -60.
                        int marginTop = (int) (-20.0f * ScreenUtils.getDensity());
                        int maxMargin = getMeasuredHeight() - topPadding - (dragHeight / 2);
                        if (top < marginTop) {
                            childLayoutParams.topMargin = marginTop;
                        } else if (top > maxMargin) {
                            childLayoutParams.topMargin = maxMargin;
                        } else {
                            childLayoutParams.topMargin = top;
                        }
                        dragChildView.setLayoutParams(childLayoutParams);
                        // In an open folder, leaving the panel bounds starts a one-shot
                        // AutoScrollTask and drops any pending reorder, so the panel does not
                        // reorder while it scrolls; coming back stops the task.
                        if (isFolderOpen()) {
                            boolean outBound = folderView.isOutOfBounds(ddy, dragHeight, ddx, dragWidth);
                            if (outBound && scrollTimer == null) {
                                scrollTimer = new Timer();
                                scrollTimer.schedule(new AutoScrollTask(this), 0);
                                handler.removeMessages(1);
                            }
                            if (!outBound && scrollTimer != null) {
                                scrollTimer.cancel();
                                scrollTimer = null;
                            }
                        }
                    }
                    // Height of the band taken by the top bar, including the status bar when one
                    // is shown or in notch portrait; it decides which drag zone the finger is in.
                    int viewTopHeight = 0;
                    if (NotchUtil.isNotchPortrait(activity)){
                        viewTopHeight = DisplayUtils.getStatusBarHeight(activity) + topBarHeight;
                    }else if (!DisplayUtils.isStatusBarVisible() || AppSettings.getInstance().getFullscreenState()) {
                        viewTopHeight =topBarHeight;
                    } else {
                        viewTopHeight = DisplayUtils.getStatusBarHeight(activity) + topBarHeight;
                    }
                    // Zones: above viewTopHeight is the top bar (shortcut drop), from
                    // viewTopHeight to twice it scrolls up, and within twice it of the screen
                    // bottom scrolls down. Example: with a 72 px status bar and 138 px bar,
                    // viewTopHeight is 210, so y 300 entering from 500 starts the top timer and y
                    // 100 stops it. overTabBar is true only on the move that enters the bar.
                    boolean overTabBar = false;
                    if (y < viewTopHeight && lastTouchY >= viewTopHeight) {
                        // highlighted top bar while the icon hovers over it
                        topTextView.setTextColor(getResources().getColor(ThemeManager.getInstance().isNightMode() ? R.color.color_7f0e00fb : R.color.color_7f0e00fa));
                        topTextView.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.drawable.drawable_7f020223 : R.drawable.drawable_7f020222);
                        overTabBar = true;
                        dragChildView.setPressed(true);
                        if (topScrollTimer != null) {
                            topScrollTimer.cancel();
                            topScrollTimer = null;
                        }
                    } else if (y >= viewTopHeight && y < viewTopHeight * 2 && (lastTouchY < viewTopHeight || lastTouchY >= viewTopHeight * 2)) {
                        topTextView.setTextColor(getResources().getColor(ThemeManager.getInstance().isNightMode() ? R.color.new_page_topbar_night_text_color : R.color.new_page_topbar_text_color));
                        topTextView.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.drawable.pp_grey_to_blue_shape_night : R.drawable.pp_grey_to_blue_shape);
                        dragChildView.setPressed(false);
                        topScrollTimer = new Timer();
                        topScrollTimer.schedule(new AutoScrollTask2(this), 0, 10);
                    } else if (y >= viewTopHeight * 2 && lastTouchY < viewTopHeight * 2) {
                        topTextView.setTextColor(getResources().getColor(ThemeManager.getInstance().isNightMode() ? R.color.new_page_topbar_night_text_color : R.color.new_page_topbar_text_color));
                        topTextView.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.drawable.pp_grey_to_blue_shape_night : R.drawable.pp_grey_to_blue_shape);
                        dragChildView.setPressed(false);
                        if (topScrollTimer != null) {
                            topScrollTimer.cancel();
                            topScrollTimer = null;
                        }
                    } else if (y < screenSize[1] - viewTopHeight * 2&& lastTouchY >=screenSize[1] - viewTopHeight * 2) {
                        // Leaving the bottom zone upward stops the bottom timer; entering it
                        // starts a new one with BottomScrollTask.
                        if (bottomScrollTimer != null) {
                            bottomScrollTimer.cancel();
                            bottomScrollTimer = null;
                        }
                    } else if (y >= screenSize[1] - viewTopHeight * 2&& lastTouchY < screenSize[1] - viewTopHeight * 2) {
                        bottomScrollTimer = new Timer();
                        bottomScrollTimer.schedule(new BottomScrollTask(this), 0, 10);
                    }
                    lastTouchY = y;
                    // The copy stays pressed while it is over the top bar, and there the folder
                    // auto-scroll is stopped.
                    if (dragChildView.isPressed()) {
                        if (scrollTimer != null) {
                            scrollTimer.cancel();
                            scrollTimer = null;
                        }
                    }
                    // Inside an open folder the hit index is clamped to the last child, and
                    // nothing is posted when it is the dragged cell, no cell (Integer.MIN_VALUE)
                    // or the already posted target.
                    int originalIndex;
                    if (isFolderOpen()) {
                        FrequentVisitGridView gView = folderView.getGridView();
                        if (overTabBar) {
                            originalIndex = folderView.getOriginalIndex();
                        } else {
                            originalIndex = folderView.hitTestIndex(ddx, ddy);
                        }
                        int totalCount = gView.getTotalCount();
                        if (originalIndex >= totalCount) {
                            originalIndex = totalCount - 1;
                        }
                        int draggedIndex = folderView.getDragedIndex();

                        if (draggedIndex == originalIndex || originalIndex == Integer.MIN_VALUE ||
                                this.lastOriginalIndex == originalIndex) {
                            return true;
                        }

                        // Only the latest target survives: the older pending reorder is removed,
                        // so over the grid the finger must rest 300 ms on one cell, while over the
                        // bar the reorder is sent at once.
                        handler.removeMessages(1);
                        ReorderMessage ctx = new ReorderMessage(this);
                        ctx.gridView = gView;
                        ctx.toIndex = draggedIndex;
                        ctx.fromIndex = originalIndex;
                        ctx.needsRefresh = overTabBar;
                        Message msg = handler.obtainMessage(1, ctx);
                        if (overTabBar) {
                            handler.sendMessage(msg);
                        } else {
                            handler.sendMessageDelayed(msg, 300L);
                        }
                        this.lastOriginalIndex = originalIndex;
                    } else if (dragFromIndex != -1) {
                        FrequentVisitGridView dragView = gridView;
                        if (overTabBar) {
                            originalIndex = targetIndex;
                        } else {
                            // The grid hit test works in grid coordinates, so the grid's top in
                            // this view is subtracted from y.
                            originalIndex = dragView.positionFor(ddx, ddy - getFrequentGridViewTop());
                        }
                        int totalCount = dragView.getTotalCount();
                        if (originalIndex >= totalCount) {
                            originalIndex = totalCount - 1;
                        }
                        int draggedIndex = dragFromIndex;

                        // Back over its own cell or off every cell: pending messages, merge
                        // highlight and merge state are all cleared, so a release here only
                        // settles the drag.
                        if (draggedIndex == originalIndex || originalIndex == Integer.MIN_VALUE) {
                            handler.removeMessages(0);
                            handler.removeMessages(1);
                            lastOriginalIndex = -1;
                            clearMergeHighlight();
                            mergeIndex = -1;
                            lastTargetIndex = -1;
                            return true;
                        }
                        // A single-icon copy resting near another cell's centre posts message 0
                        // after 10 ms, once per target. The pending reorder is dropped and
                        // lastOriginalIndex reset, so moving off-centre again re-posts a reorder.
                        // A copy that reports hasMultipleIcons skips this branch and can only
                        // reorder.
                        if (!dragChildView.hasMultipleIcons() && dragView.isNearCenter(ddx, ddy - getFrequentGridViewTop(), originalIndex)) {
                            handler.removeMessages(1);
                            lastOriginalIndex = -1;
                            if (lastTargetIndex != originalIndex) {
                                handler.removeMessages(0);
                                clearMergeHighlight();
                                ReorderMessage ctx = new ReorderMessage(this);
                                ctx.gridView = dragView;
                                ctx.toIndex = draggedIndex;
                                ctx.fromIndex = originalIndex;
                                ctx.needsRefresh = overTabBar;
                                Message msg = handler.obtainMessage(0, ctx);
                                handler.sendMessageDelayed(msg, 10L);
                                this.lastTargetIndex = originalIndex;
                            }
                            return true;
                        }
                        // Off-centre over another cell: any merge highlight and state are dropped
                        // and a reorder follows after 500 ms, or at once over the bar, each time
                        // the target changes.
                        clearMergeHighlight();
                        this.mergeIndex = -1;
                        this.lastTargetIndex = -1;
                        handler.removeMessages(0);
                        if (lastOriginalIndex != originalIndex) {
                            handler.removeMessages(1);
                            lastOriginalIndex = -1;
                            ReorderMessage ctx = new ReorderMessage(this);
                            ctx.gridView = dragView;
                            ctx.toIndex = draggedIndex;
                            ctx.fromIndex = originalIndex;
                            ctx.needsRefresh = overTabBar;
                            Message msg = handler.obtainMessage(1, ctx);
                            if (overTabBar) {
                                handler.sendMessage(msg);
                            } else {
                                handler.sendMessageDelayed(msg, 500L);
                            }
                            this.lastOriginalIndex = originalIndex;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // dropping on the top bar creates a shortcut for the dragged item
                if (y < (NotchUtil.isNotchPortrait(activity)?DisplayUtils.getStatusBarHeight(activity) + topBarHeight : (!DisplayUtils.isStatusBarVisible() || AppSettings.getInstance().getFullscreenState()) ? topBarHeight : DisplayUtils.getStatusBarHeight(activity) + topBarHeight) && dragFromIndex >= 0) {
                    // With a folder open, the dragged entry is a child of the panel's parent
                    // folder; otherwise it is the top-level entry at dragFromIndex.
                    UrlInfo item = null;
                    if (isFolderOpen()) {
                        int index = folderView.getDragedIndex();
                        item = items.get(folderView.getParentIndex()).children.get(index);
                    } else {
                        item = items.get(dragFromIndex);
                    }
                    // Folders are refused with a toast; any other entry goes to fetchIcon, which
                    // loads its icon for the shortcut.
                    if (item.isFolder()) {
                        ToastManager.getInstance().show(getContext(), R.string.toast_folder_cannot_be_in_folder);
                    } else {
                        fetchIcon(item);
                    }
                }
                cancelScrollTimers();
                // falls through to the shared cleanup
            case MotionEvent.ACTION_CANCEL:
                // Shared by release and cancel: every timer and pending reorder is stopped before
                // the drop is resolved, so no delayed message can act after the finger lifts.
                if (scrollTimer != null) {
                    scrollTimer.cancel();
                    scrollTimer = null;
                }
                handler.removeMessages(1);
                handler.removeMessages(0);
                clearMergeHighlight();
                // The next drag's first move is compared with this value, so zone crossings start
                // as if the finger came from height topBarHeight.
                lastTouchY = topBarHeight;
                lastOriginalIndex = -1;
                // A pending merge target turns the drop into a merge; otherwise the drag ends
                // without the settle animation.
                if (mergeIndex > -1) {
                    performDropMerge();
                } else {
                    closeFolder(false);
                }
                mergeIndex = -1;
                this.lastTargetIndex = -1;
                cancelScrollTimers();
                break;
        }
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom zone depends on the screen height, and the margins rerun their status bar and
        // notch checks, so both are read again after rotation.
        screenSize = getScreenSize(AppContext.context);
        onDataChanged();
        updateMargins();
    }


    private void performDropMerge() {
        // Runs only during a top-level drag with a merge target; every other release goes through
        // closeFolder.
        if (!this.dragging || this.dragFromIndex < 0 || this.mergeIndex <= -1) {
            return;
        }
        StatisticsUtil.trackEvent(AppContext.context, "SearchTab_lightdesktop_edit_folder");
        UrlInfo item = items.get(mergeIndex);
        UrlInfo droped = items.get(dragFromIndex);
        UrlInfo folder;
        String folderTitle = null;
        // The new folder's title: the target's tag when it is non-empty and at most 12 characters;
        // when the target has no tag, the dropped entry's tag under the same length rule;
        // otherwise null. Example: target "" and dropped "News" give "News"; target "Sports" gives
        // "Sports" whatever was dropped.
        if (!item.isFolder()) {
            if (TextUtils.isEmpty(item.tag) && TextUtils.isEmpty(droped.tag)) {
                folder = UrlInfo.createFolder(folderTitle);
            } else if (TextUtils.isEmpty(item.tag) && !TextUtils.isEmpty(droped.tag)) {
                folder = UrlInfo.createFolder(droped.tag.length() <= 12 ? droped.tag : folderTitle);
            } else {
                folder = UrlInfo.createFolder((TextUtils.isEmpty(item.tag) || item.tag.length() > 12) ? folderTitle : item.tag);
            }
            // The folder takes the target's slot and the target becomes its first child, so the
            // list size stays the same until the dragged entry is removed.
            item = items.remove(mergeIndex);
            items.add(mergeIndex, folder);
            folder.addChild(item);
        } else {
            // Dropping on an existing folder just appends the dragged entry to it.
            folder = item;
        }

        folder.addChild(items.remove(dragFromIndex));
        updateItem(mergeIndex, folder);
        removeDragView();

        FrequentVisitGridView fGridView = gridView;
        // The grid animation is posted so it runs after the current touch event has been handled.
        post(new GridAnimateRunnable(this, fGridView));

        dragChildView.setPressed(false);
        topTextView.setTextColor(getResources().getColor(ThemeManager.getInstance().isNightMode() ? R.color.new_page_topbar_night_text_color : R.color.new_page_topbar_text_color));
        topTextView.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.drawable.pp_grey_to_blue_shape_night : R.drawable.pp_grey_to_blue_shape);
    }

    void showHintDelayed(final String hint, long delay) {
        // Empty or null hints are ignored; the hint is set by a runnable on the handler after the
        // delay.
        if (!TextUtils.isEmpty(hint)) {
            handler.postDelayed(new SetTitleRunnable(this, hint), delay);
        }
    }

    boolean isIconReady(UrlInfo item, Bitmap bitmap) {
        return false;
    }

    private final void fetchIcon(final UrlInfo item) {
        final MobileSafeHelper helper = MobileSafeHelper.getInstance();
        // Captured now because the cleanup that follows the release calls closeFolder, which
        // resets dragFromIndex to -1 before the icon arrives.
        final int dragFrom = dragFromIndex;
        String url = item.logoUrl;

        // The icon is requested square, at the platform's app icon size, and center-clipped to it.
        final int size = (int) getContext().getResources().getDimension(android.R.dimen.app_icon_size);
        // The hint is scheduled with no delay, before the icon request starts.
        showHintDelayed(getContext().getString(R.string.toast_now_add), 0);
        ImageRequestBuilder builder = new ImageRequestBuilder();
        ImageRequest request = builder.setUrl(url).setCallback(new ShortcutCreateCallback(this, item, dragFrom)).setSize(size, size).setCenterClip().setCacheFirst().setNoMemCache().setCacheFirst().build();
        CacheRequestHelper.loadBitmap((GetRequest) request);
    }

    @Override
    public void onItemDropped(int index, FrequentVisitChildView2 child, UrlInfo item) {
    	ensureBackgroundView();
        if (isFolderOpen()) {
            ((ViewGroup)folderView.getParent()).removeView(folderView);
        }
        folderView = new FoldPanel(this, getContext());

        folderView.setPage(101);
        folderView.setUrlInfo(item);
        folderView.setParentIndex(index);
        int topViewHeight = topBarHeight;
        folderView.setTopViewHeight(topViewHeight);
        boolean init = !expanded;
        folderView.setTopVisiable(init);
        folderView.setStartAnimChild(child);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(folderView, params);
        if (listener != null) {
            listener.applyBannerState(true, isPageShowing());
        }
        if (expanded) {
            notifyPageState(false, true);
            folderView.setFoldOpenListener(new FolderAutoCloseListener(this));
        }
    }

    @Override
    public boolean isEditing() {
        // Reports the flag set by setFrequentClickEnable, not the edit state kept in expanded.
        return this.frequentClickEnabled;
    }

    /**
     * Returns false when no folder is open. If cancelEdit is set while the panel edits, the edit
     * is committed and the panel stays open. Otherwise the panel closes, animated through
     * FolderDismissAnimListener or at once. With reorder set during a drag, the dragged child
     * moves to the end of the top-level list, the folder is collapsed, and the drag goes on in the
     * main grid.
     */
    public boolean dismissFolder(boolean reorder, boolean cancelEdit, boolean animate) {
        if (isFolderOpen()) {
            if (cancelEdit && folderView.isEditing()) {
                folderView.commitEdit();
                stopScrollTimer();
                return true;
            } else {
                // A panel with its top hidden was in its own edit mode, so that mode is ended
                // before closing.
                if (folderView.topHidden) {
                    folderView.getGridView().exitEditMode();
                }
                if (animate) {
                    folderView.animateClose(new FolderDismissAnimListener(this, reorder));
                } else {
                    if (folderView == null) {
                        return false;
                    }
                    removeView(folderView);

                    // Assumes ensureBackgroundView ran when the panel opened, which onItemDropped
                    // does.
                    backgroundView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.applyBannerState(false, isPageShowing());
                    }
                    // Closing a panel that was in edit mode puts the main page back into edit mode
                    // without the animated top bar switch.
                    if (folderView.topHidden) {
                        setPageVisible(true, false);
                    }
                    if (reorder && dragChildView != null) {
                        UrlInfo item = items.get(folderView.getParentIndex());
                        int dragSize = item.children.size();
                        // The index check keeps a dragged index past the last child from removing
                        // anything.
                        if (folderView.getDragedIndex() < dragSize) {
                            UrlInfo childItem = item.children.remove(folderView.getDragedIndex());
                            childItem.parentId = -1;
                            items.add(childItem);
                        }
                        // Appending at the end does not shift the parent index, so it still points
                        // at the folder; an emptied folder is removed and a single remaining child
                        // takes its place.
                        collapseFolder(items.get(folderView.getParentIndex()));
                        refreshGrid();
                        if (dragging) {
                            // The drag goes on from the entry's new last position in the main
                            // grid.
                            dragFromIndex = items.size() - 1;
                            targetIndex = dragFromIndex;
                            gridView.beginDrag(items.size() - 1);
                        }
                    } else {
                        dragChildView = null;
                        dragFromIndex = -1;
                        targetIndex = -1;
                    }
                    stopScrollTimer();
                }
                return true;
            }
        }
        stopScrollTimer();
        return false;
    }

    /** Stops the edge auto-scroll of a drag, if one runs. */
    void stopScrollTimer() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    @Override
    public void onDataChanged() {
        refreshGrid();
    }

    /**
     * Non-folders and folders with two or more children are left alone. Example: a folder at index
     * 3 whose only child remains is replaced by that child at index 3, with parentId set to -1.
     */
    public void collapseFolder(UrlInfo folder) {
        if (folder.isFolder()) {
            if (folder.children.size() == 0) {
                items.remove(folder);
            } else if (folder.children.size() == 1) {
                int i = items.indexOf(folder);
                items.remove(folder);
                UrlInfo child = folder.children.get(0);
                child.parentId = -1;
                items.add(i, child);
            }
        }
    }

    public void updateItem(int index, UrlInfo folder) {
        FrequentVisitGridView gView = gridView;
        // Rebinds the grid cell at index; with a null folder the entry is read from items, an
        // out-of-range index is caught and printed, and a folder found there is collapsed first.
        FrequentVisitChildView2 child = gView.getChildForIndex(index);
        if (folder == null) {
            try {
                folder = items.get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (folder != null) {
                collapseFolder(folder);
            }
        }
        child.bind(folder, gView);
    }

    @Override
    public void onDragMove(int dragIndex, int w, int h, Point p) {
        dragFromIndex = dragIndex;
        targetIndex = dragFromIndex;
        UrlInfo item = null;
        try {
            item = items.get(dragIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        p.y = p.y + getFrequentGridViewTop();
        if (item != null) {
            startDrag(item, w, h, p);
        }
    }

    public void updateMargins() {
        // Does nothing before initUi. The top bar goes under the status bar in notch portrait or
        // when the status bar shows outside fullscreen, and the scroll view always starts below
        // the bar. Example: a 72 px status bar and 138 px bar put the scroll view at 210.
        if (topTextView != null && scrollView != null) {
            if (NotchUtil.isNotchPortrait(activity)) {
                FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) topTextView.getLayoutParams();
                topParams.setMargins(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
                topTextView.setLayoutParams(topParams);
                FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                scrollParams.setMargins(0, topBarHeight + DisplayUtils.getStatusBarHeight(activity), 0, 0);
                scrollView.setLayoutParams(scrollParams);
            } else if (DisplayUtils.isStatusBarVisible() && !AppSettings.getInstance().getFullscreenState()) {
                FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) topTextView.getLayoutParams();
                topParams.setMargins(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
                topTextView.setLayoutParams(topParams);
                FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                scrollParams.setMargins(0, topBarHeight + DisplayUtils.getStatusBarHeight(activity), 0, 0);
                scrollView.setLayoutParams(scrollParams);
            } else {
                FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) topTextView.getLayoutParams();
                topParams.setMargins(0, 0, 0, 0);
                topTextView.setLayoutParams(topParams);
                FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                scrollParams.setMargins(0, topBarHeight, 0, 0);
                scrollView.setLayoutParams(scrollParams);
            }
        }
    }

    /**
     * Converts grid positions to this view's y: status bar height under the same checks as
     * updateMargins, plus the grid's top, minus the content scroll, plus the title bar height.
     * Example: 72 + 400 - 100 + 138 gives 510. Before initUi it returns 0.
     */
    public int getFrequentGridViewTop() {
        int result = 0;
        if (gridView != null && contentView != null) {
            int statusBarHeight = 0;
            if (NotchUtil.isNotchPortrait(activity)){
                statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
            }else if (DisplayUtils.isStatusBarVisible() && !AppSettings.getInstance().getFullscreenState()) {
                statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
            }
            int top = statusBarHeight + gridView.getTop() - contentView.getScrollY() + getResources().getDimensionPixelSize(R.dimen.frequent_title_topbar_height);
            result = top;
        }
        return result;
    }

    public void startDrag(UrlInfo droped, int w, int h, Point p) {
        originalWidth = w;
        originalHeight = h;
        // Enlarged by 15% with rounding; a 100 px cell gives 115.
        dragWidth = (int) (w * 1.15f + 0.5f);
        dragHeight = (int) (h * 1.15f + 0.5f);
        // The copy is created once and reused, so its layout size comes from the first drag's cell
        // size.
        if (dragChildView == null) {
            dragChildView = new FrequentVisitChildView2(getContext(), dragWidth, dragHeight, true);
            this.childLayoutParams.width = dragWidth;
            this.childLayoutParams.height = dragHeight;
        }

        dragging = true;
        dragOrigin = new Point();
        // The copy is centred on the original cell's centre, so its top-left is moved out by half
        // the size difference.
        dragOrigin.x = p.x + (originalWidth / 2);
        dragOrigin.y = p.y + (originalHeight / 2);
        childLayoutParams.leftMargin = dragOrigin.x - (dragWidth / 2);
        childLayoutParams.topMargin = dragOrigin.y - (dragHeight / 2);
        dragChildView.bind(droped, gridView);
        addDragView();
    }

    private void addDragView() {
        // addView throws for a view that already has a parent, so the copy is added only when
        // detached.
        if (dragChildView.getParent() == null) {
            addView(dragChildView, childLayoutParams);
        }
    }

    final void removeDragView() {
        removeView(dragChildView);
        // Relays out whichever grid is in front, the panel's when a folder is open.
        if (!isFolderOpen()) {
            gridView.requestLayout();
        } else {
            folderView.getGridView().requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops edge scrolling, unregisters the store observer added on attach, and leaves edit
        // mode so it is not left on while detached.
        cancelScrollTimers();
        FrequentVisitHelper.store.deleteObserver(observer);
        if (isPageShowing()) {
            setEditMode(false);
        }
        refresh();
        super.onDetachedFromWindow();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onAttachedToWindow() {
        // Paired with the deleteObserver in onDetachedFromWindow.
        FrequentVisitHelper.store.addObserverAndNotify(observer);
        super.onAttachedToWindow();
    }

    /** After a record was added or removed, reloads the list from the database; store then updates the grid. */
    public void refreshForAddOrDelete(boolean synch) {
        FrequentVisitHelper.reloadAsync(synch);
    }

    public void refresh() {
        if (gridView != null) {
            gridView.dismissFoldDialog();
        }
    }

    /**
     * Hiding also stops the edge scroll timers, since the drag zones no longer apply.
     */
    private void notifyPageState(boolean isShow, boolean isFolderAnimating) {
        if (listener != null) {
            listener.updateBannerVisibility(isShow, isFolderAnimating);
        }
        if (gridView != null) {
            if (isShow) {
                gridView.enterEditMode(false);
            } else {
                gridView.exitEditMode();
                cancelScrollTimers();
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * True in main-grid edit mode, or while an attached folder panel has its top hidden, its own
     * edit mode.
     */
    final boolean isPageShowing() {
        return expanded || (this.folderView != null && this.folderView.getParent() != null && this.folderView.topHidden);
    }

    public void setItems(final List<UrlInfo> items) {
        this.items = items;
        // Storing null clears the list without touching the grid.
        if (this.items != null) {
            refreshGrid();
        }
    }


    final void refreshGrid() {
        // Does nothing before initUi, without items, or while suppressRefresh is set.
        if (items == null || suppressRefresh || gridView == null) {
            return;
        }
        gridView.setItems(items);
        // Each refresh reapplies the edit state to the grid, since setItems alone does not keep
        // it.
        if (expanded) {
            gridView.enterEditMode(true);
        } else {
            gridView.exitEditMode();
        }
    }

    public boolean isFolderOpen() {
        return this.folderView != null && this.folderView.getParent() != null;
    }

    @Override
    public synchronized boolean setEditMode(boolean editMode) {
        if (!editMode) {
            cancelScrollTimers();
        }
        return setPageVisible(editMode, true);
    }

    /**
     * Returns whether the state changed: the panel's topHidden when a folder is open, otherwise
     * expanded. The scroll mask and orientation lock follow show even when nothing changed.
     * Example: setEditMode(true) with expanded false returns true, sets expanded, shows the top
     * bar and gives the bottom button the bar height.
     */
    public synchronized boolean setPageVisible(boolean show, boolean isFolderAnimating) {
        boolean result = false;
        if (scrollView != null) {
            if (isFolderOpen()) {
                result = folderView.topHidden != show;
            } else {
                result = expanded != show;
            }
            scrollView.setMaskSuppressed(show);
            setOrientationLocked(show);
            if (result) {
                if (isFolderOpen()) {
                    folderView.topHidden = show;
                } else {
                    expanded = show;
                }
                // Leaving edit mode during a drag ends the drag without the settle animation.
                if (!show && this.dragging) {
                    closeFolder(false);
                }
                if (isFolderOpen()) {
                    if (listener != null) {
                        listener.updateBannerVisibility(show, isFolderOpen());
                    }
                    if (show) {
                        folderView.getGridView().enterEditMode(false);
                    } else {
                        folderView.getGridView().exitEditMode();
                        folderView.setTopVisiable(true);
                    }
                    // While a folder is open the main grid is never marked as expanded.
                    expanded = false;
                } else {
                    notifyPageState(show, false);
                }
                // Only the animated switch brings the panel and the copy in front of the new top
                // views, toggles the bars, and saves the list asynchronously when edit mode ends.
                if (isFolderAnimating) {
                    if (isFolderOpen()) {
                        if (this.folderView != null) {
                            this.folderView.bringToFront();
                        }
                        if (this.dragChildView != null) {
                            this.dragChildView.bringToFront();
                        }
                    }
                    topTextView.setVisibility(show ? View.VISIBLE : View.GONE);
                    bottomButtonParams.height = show ? activity.getResources().getDimensionPixelOffset(R.dimen.frequent_newpage_topbar_height) : 0;
                    bottomButton.setLayoutParams(bottomButtonParams);


                    if (!show && items != null) {
                        FrequentVisitHelper.saveAsync(items);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Stops only the top and bottom edge timers; the folder timer is stopped by stopScrollTimer.
     */
    private void cancelScrollTimers() {
        if (this.topScrollTimer != null) {
            this.topScrollTimer.cancel();
            this.topScrollTimer = null;
        }
        if (this.bottomScrollTimer != null) {
            this.bottomScrollTimer.cancel();
            this.bottomScrollTimer = null;
        }
    }

    /**
     * Unlocking restores the orientation from settings unless video is fullscreen. Locking pins
     * the current orientation: a portrait display with rotation code 1 or 2, or a landscape
     * display with a code other than 0 or 1, is pinned to the reverse variant.
     */
    private void setOrientationLocked(boolean isScreenLocked) {
        if (!isScreenLocked) {
            if (!AppSettings.getInstance().isVideoFullscreen()) {
                activity.setRequestedOrientation(AppContext.getSettings().getScreenOrientation());
            }
            return;
        }

        int orientation;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Below SDK 9 the plain constants are used and no rotation is read.
                if (Build.VERSION.SDK_INT < 9) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    orientation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    if (orientation == 1 || orientation == 2) {
                        activity.setRequestedOrientation(9);//SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (Build.VERSION.SDK_INT < 9) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    orientation = AppContext.topActivity.getWindowManager().getDefaultDisplay().getRotation();
                    if (orientation == 0 || orientation == 1) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        activity.setRequestedOrientation(8);//SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    }
                }
                break;
        }
    }

    private void clearMergeHighlight() {
        // Only removes the highlight; the callers reset mergeIndex.
        if (this.mergeIndex > -1) {
            gridView.getChildForIndex(this.mergeIndex).setCreateFoldBg(false);
        }
    }

    /**
     * Builds the top bar with its margins from the same status bar checks as updateMargins and
     * hides it until edit mode. The bottom button starts with height 0 and is added to the
     * Activity's content view, so it sits outside this view's children.
     */
    private void initTopViews() {
        topTextView = new TextView(this.getContext());
        topTextView.setId(R.id.top_title);
        topTextView.setText(getResources().getString(R.string.pp_top_title));
        topTextView.setGravity(Gravity.CENTER);
        topTextView.setTextSize(15.0f);
        topTextView.setTextColor(getResources().getColor(ThemeManager.getInstance().isNightMode() ? R.color.new_page_topbar_night_text_color : R.color.new_page_topbar_text_color));
        topTextView.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.drawable.pp_grey_to_blue_shape_night : R.drawable.pp_grey_to_blue_shape);
        topTextView.setOnClickListener(null);
        FrameLayout.LayoutParams topTextparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, topBarHeight);
        if (NotchUtil.isNotchPortrait(activity)){
            topTextparams.setMargins(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
        }else if (DisplayUtils.isStatusBarVisible() && !AppSettings.getInstance().getFullscreenState()) {
            topTextparams.setMargins(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
        } else {
            topTextparams.setMargins(0, 0, 0, 0);
        }
        topTextparams.gravity = Gravity.TOP;

        topTextView.setVisibility(View.GONE);


        bottomButton = new TextView(getContext());
        bottomButton.setId(R.id.bottom_button);
        bottomButton.setText(getResources().getString(R.string.pp_bottom_button));
        bottomButton.setGravity(Gravity.CENTER);
        int[][] states = new int[][]{new int[]{16842919}, new int[0]};
        bottomButton.setTextColor(getResources().getColor(ThemeManager.getInstance().isNightMode() ? R.color.new_page_topbar_night_text_color : R.color.new_page_topbar_text_color));
        bottomButton.setTextSize(15.0f);
        bottomButton.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.color.dominant_color_night : R.color.dominant_color);
        // Tapping the bottom button is handled by FolderCollapseClickListener.
        bottomButton.setOnClickListener(new FolderCollapseClickListener(this));
        bottomButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        bottomButtonParams.gravity = Gravity.BOTTOM;
        this.addView(topTextView, topTextparams);
        ((Activity) this.getContext()).addContentView(bottomButton, bottomButtonParams);
    }

    /**
     * With commit, the copy's margins jump to the cell's final slot and a 200 ms translate starts
     * from the old offset, so it glides in while shrinking back to about the cell size (1.15 times
     * 0.8696 is about 1). Example: cell x 200 with sizes 115 and 100 gives xOff 193, and a left
     * margin of 400 starts the slide 207 px away. Without commit, the grid gets its items back,
     * the drag state resets and the copy is removed at once.
     */
    public void closeFolder(boolean commit) {
        if (isFolderOpen()) {
            if (dragging) {
                // A running settle animation is cleared before a new one starts.
                dragChildView.clearAnimation();
                if (commit) {
                    Point loc = folderView.getChildLocation(folderView.getDragedIndex());
                    int xOff = loc.x - (dragWidth - originalWidth) / 2;
                    int yOff = loc.y - (dragHeight - originalHeight) / 2;

                    int xFrom = childLayoutParams.leftMargin - xOff;
                    int yFrom = childLayoutParams.topMargin - yOff;

                    AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            Animation.ABSOLUTE, xFrom, Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, yFrom, Animation.ABSOLUTE, 0);
                    translateAnimation.setDuration(200);

                    ScaleAnimation scaleAnimation = new ScaleAnimation(
                            1, 0.86956525f,
                            1, 0.86956525f,
                            dragWidth / 2, dragHeight / 2);
                    scaleAnimation.setDuration(200);

                    animationSet.addAnimation(translateAnimation);
                    animationSet.addAnimation(scaleAnimation);

                    animationSet.setFillAfter(true);

                    // Drag state for the folder case is only reset in the listener after the
                    // animation, so dragging stays true until then.
                    animationSet.setAnimationListener(new FolderRefreshAnimListener(this));

                    childLayoutParams.leftMargin = xOff;
                    childLayoutParams.topMargin = yOff;
                    dragChildView.setLayoutParams(childLayoutParams);
                    dragChildView.startAnimation(animationSet);
                } else {
                    UrlInfo folder = items.get(folderView.getParentIndex());
                    folderView.getGridView().setItems(folder.children);

                    dragging = false;
                    dragFromIndex = -1;
                    targetIndex = -1;
                    topTextView.setTextColor(getResources().getColor(ThemeManager.getInstance().isNightMode() ? R.color.new_page_topbar_night_text_color : R.color.new_page_topbar_text_color));
                    topTextView.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.drawable.pp_grey_to_blue_shape_night : R.drawable.pp_grey_to_blue_shape);
                    dragChildView.setPressed(false);
                    removeDragView();
                }
            }
        } else if (dragging) {
            // A drag with no source index, as after onDragMove failed to read the entry, leaves
            // everything as it is.
            if (dragFromIndex < 0) {
                return;
            }
            dragChildView.clearAnimation();
            if (commit) {
                Point loc = gridView.indexToPoint(dragFromIndex);
                int xOff = loc.x - (dragWidth - originalWidth) / 2;
                int yOff = loc.y - (dragHeight - originalHeight) / 2;

                int xFrom = childLayoutParams.leftMargin - xOff;
                int yFrom = childLayoutParams.topMargin - yOff;

                AnimationSet animationSet = new AnimationSet(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE, xFrom, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, yFrom, Animation.ABSOLUTE, 0);
                translateAnimation.setDuration(200);

                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        1, 0.86956525f,
                        1, 0.86956525f,
                        dragWidth / 2, dragHeight / 2);
                scaleAnimation.setDuration(200);

                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(scaleAnimation);

                animationSet.setFillAfter(true);

                // The main-grid settle ends in FolderSettleAnimListener, which receives this view
                // for that follow-up.
                animationSet.setAnimationListener(new FolderSettleAnimListener(this));

                dragChildView.clearAnimation();
                childLayoutParams.leftMargin = xOff;
                childLayoutParams.topMargin = yOff;
                dragChildView.setLayoutParams(childLayoutParams);
                dragChildView.startAnimation(animationSet);
            } else {
                // Setting the items again redraws the grid from the list, so the dragged cell
                // shows in its place once more.
                gridView.setItems(items);
                dragging = false;
                dragFromIndex = -1;
                targetIndex = -1;
                topTextView.setTextColor(getResources().getColor(ThemeManager.getInstance().isNightMode() ? R.color.new_page_topbar_night_text_color : R.color.new_page_topbar_text_color));
                topTextView.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.drawable.pp_grey_to_blue_shape_night : R.drawable.pp_grey_to_blue_shape);
                dragChildView.setPressed(false);
                removeDragView();
            }
        }
    }

    public void setFrequentClickEnable(boolean enable) {
        // Only read back through isEditing.
        frequentClickEnabled = enable;
    }
}
