/*
 * Full-screen overlay that show adds to the window manager, plays one theme-switch animation on,
 * and then removes. show uses its flag to decide which views fill each role, then starts three
 * animators: a linear value sweep that OverlayAnimationUpdater turns into alpha changes, and two
 * quarter-arc moves along one large circle sized from the screen and orientation. The leading arc
 * carries ShowFinishListener, which applies the night-mode setting and notifies listener. The
 * sweep carries DismissOnEndListener, which calls dismiss when the sweep ends or is cancelled.
 * Every view starts transparent, so only show and the animators make anything appear.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnimatedOverlayView extends FrameLayout {

    private final int slotCount = 8;
    /**
     * Length of the alpha sweep. The updater's breakpoints are sweep values from 0 to 1860, spread
     * evenly over these 1328 ms, which is about 1.4 units per ms.
     */
    private final int mainDuration = 1328;
    /**
     * Arc duration when OrientationUtils reports portrait; longDuration is used in landscape
     * instead.
     */
    private final int shortDuration = 1040;
    private final int longDuration = 1088;
    /**
     * Delay before the trailing arc starts, so it begins after the leading arc is already moving.
     */
    private final int startDelay = 80;
    /**
     * Milliseconds the leading arc skips through setCurrentPlayTime, so that view starts partway
     * along its path.
     */
    private final int playTimeOffset = 224;
    private final int margin = 30;

    /**
     * Kept for the OrientationUtils checks that choose the arc duration, the radius and the
     * circle's centre.
     */
    private Context appContext;
    private View headerView;
    private List<View> leftDotViews;
    private List<View> rightDotViews;
    private List<DotItem> leftItems;
    /**
     * Eleven ring dots, kept in the order that the delay arrays in show index them.
     */
    private List<DotItem> ringItems;
    private View logoView;
    private View checkView;
    private View footerIconView;
    private View footerView;

    //动画监听回调接口
    OverlayListener listener;

    /**
     * Builds and hides all views at once. A null listener leaves the field null, and
     * ShowFinishListener checks for null before calling it.
     */
    public AnimatedOverlayView(Context context, OverlayListener listener) {
        super(context);
        this.appContext = context;
        if (listener != null) {
            this.listener = listener;
        }
        initViews();
    }

    private void initViews() {
        // Inflates straight into this FrameLayout, so the findViewById calls below search the new
        // children.
        inflate(getContext(), R.layout.layout_animated_overlay, this);
        headerView = findViewById(R.id.header);
        footerView = findViewById(R.id.footer);
        footerIconView = findViewById(R.id.footerIcon);
        logoView = findViewById(R.id.logo);
        checkView = findViewById(R.id.check);

        //左面四个放射线
        View left0View = findViewById(R.id.left_dot_0);
        View left1View = findViewById(R.id.left_dot_1);
        View left2View = findViewById(R.id.left_dot_2);
        View left3View = findViewById(R.id.left_dot_3);
        // The updater gives every view in a dot-view list the same alpha, so each list fades as
        // one group.
        leftDotViews = new ArrayList<>(4);
        leftDotViews.add(left0View);
        leftDotViews.add(left1View);
        leftDotViews.add(left2View);
        leftDotViews.add(left3View);

        //右面四个放射线
        View right0View = findViewById(R.id.right_dot_0);
        View right1View = findViewById(R.id.right_dot_1);
        View right2View = findViewById(R.id.right_dot_2);
        View right3View = findViewById(R.id.right_dot_3);
        rightDotViews = new ArrayList<>(4);
        rightDotViews.add(right0View);
        rightDotViews.add(right1View);
        rightDotViews.add(right2View);
        rightDotViews.add(right3View);

        //左面闪光的四个小圆点
        View item0View = findViewById(R.id.item_0);
        View item1View = findViewById(R.id.item_1);
        View item2View = findViewById(R.id.item_2);
        View item3View = findViewById(R.id.item_3);
        // Each flashing dot gets its own DotItem so it can carry its own delay and fade-out flag.
        leftItems = new ArrayList<>(4);
        leftItems.add(new DotItem(this, item0View));
        leftItems.add(new DotItem(this, item1View));
        leftItems.add(new DotItem(this, item2View));
        leftItems.add(new DotItem(this, item3View));

        //圆心的十一个圆点
        View ring0View = findViewById(R.id.ring_0);
        View ring1View = findViewById(R.id.ring_1);
        View ring2View = findViewById(R.id.ring_2);
        View ring3View = findViewById(R.id.ring_3);
        View ring4View = findViewById(R.id.ring_4);
        View ring5View = findViewById(R.id.ring_5);
        View ring6View = findViewById(R.id.ring_6);
        View ring7View = findViewById(R.id.ring_7);
        View ring8View = findViewById(R.id.ring_8);
        View ring9View = findViewById(R.id.ring_9);
        View ring10View = findViewById(R.id.ring_10);
        ringItems = new ArrayList<>(11);
        ringItems.add(new DotItem(this, ring0View));
        ringItems.add(new DotItem(this, ring1View));
        ringItems.add(new DotItem(this, ring2View));
        ringItems.add(new DotItem(this, ring3View));
        ringItems.add(new DotItem(this, ring4View));
        ringItems.add(new DotItem(this, ring5View));
        ringItems.add(new DotItem(this, ring6View));
        ringItems.add(new DotItem(this, ring7View));
        ringItems.add(new DotItem(this, ring8View));
        ringItems.add(new DotItem(this, ring9View));
        ringItems.add(new DotItem(this, ring10View));
        // Everything starts transparent; views appear only through the updater's alpha ramps and
        // the two direct setAlpha calls in show.
        resetAlpha();
        // Clickable, so the overlay consumes the touches it receives.
        setClickable(true);
        // Swallows back-key presses while the overlay is attached.
        setOnKeyListener(new BackKeyListener(this));
    }

    private void resetAlpha() {
        headerView.setAlpha(0);
        logoView.setAlpha(0);
        checkView.setAlpha(0);
        footerView.setAlpha(0);
        footerIconView.setAlpha(0);
        for (View dot : leftDotViews) {
            dot.setAlpha(0);
        }
        for (View dot : rightDotViews) {
            dot.setAlpha(0);
        }
        for (DotItem dotItem : leftItems) {
            dotItem.view.setAlpha(0);
        }
        for (DotItem item : ringItems) {
            item.view.setAlpha(0);
        }
    }

    /**
     * 开启动画
     *
     * @param isDay true:黎明， false:黑夜
     */
    public void show(boolean isDay) {
        // Attaches and animates only when the view is not already in a window, so calling show
        // again during a run does nothing.
        if (getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // TRANSLUCENT lets the window underneath show through wherever the overlay's views are
            // transparent.
            params.format = PixelFormat.TRANSLUCENT;
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // Adding the view to the window manager gives it a parent. dismiss removes it again,
            // after which show can run once more.
            windowManager.addView(this, params);
            if (isDay) {
                //当前是黑夜主题，要切换到黎明主题
                logoView.setX(ScreenUtils.getWidth()/2);
                // Parks the view that will ride the trailing arc at a fixed spot until the arc
                // animator's updates start moving it.
                logoView.setY(DensityUtil.dpToPx(getContext(),319));
                // Made fully visible at once because the updater only fades it out, as closeView,
                // between sweep values 1420 and 1740.
                checkView.setAlpha(1);
                // fadeOut makes each flashing dot fade back down in the updater after it has faded
                // in.
                for (DotItem leftItem : leftItems) {
                    leftItem.fadeOut = true;
                }
                //圆心的点的延迟
                int[] delay_0 = {520, 800, 720, 1040, 880, 360, 520, 960, 920, 1040, 1080};
                // Each delay is halved with integer division and is in sweep value units, not ms.
                // For example, 520 becomes 260, which is about 186 ms into the 1328 ms sweep.
                for (int i = 0; i < ringItems.size(); i++) {
                    // Stops if there are more ring items than delays; any extra item keeps the
                    // delay it already had.
                    if (i >= delay_0.length) {
                        break;
                    }
                    ringItems.get(i).delay = delay_0[i]/2;
                }
                // In this branch the updater treats footerView as its check slot, treats checkView
                // as closeView, and animates ringItems as the second dot group.
                startFadeAnimation(isDay, headerView, logoView, footerView,
                        leftDotViews, leftItems,
                        checkView, footerIconView, rightDotViews, ringItems);
                // logoView takes the last quarter of the circle, moving away from the
                // three-quarter point. checkView takes the third quarter, ending at that same
                // point.
                moveAlongRingPath(logoView);
                moveAlongRingPathAndFinish(isDay, checkView);

            } else {
                //当前是黎明主题，要切换到黑夜主题
                checkView.setX(ScreenUtils.getWidth()/2);
                // Mirror of the other branch: checkView is parked here and trails, while logoView
                // is made visible and leads.
                checkView.setY(DensityUtil.dpToPx(getContext(),319));
                logoView.setAlpha(1);
                //圆心的点的延迟
                int[] delay_0 = {520, 200, 400, 200, 360, 640, 240, 600, 440, 160, 440};
                for (int i = 0; i < ringItems.size(); i++) {
                    if (i >= delay_0.length) {
                        break;
                    }
                    ringItems.get(i).delay = delay_0[i]/2;
                    // Ring dots start opaque because, with isDay false, the updater fades them
                    // from 1 down to 0.
                    ringItems.get(i).view.setAlpha(1);
                }
                //左面闪光的四个圆点的延迟
                int[] delay = {80, 400, 0, 560};
                // These delays are used as given, in sweep value units; for example, 560 is about
                // 400 ms into the sweep.
                for (int i = 0; i < leftItems.size(); i++) {
                    if (i >= delay.length) {
                        break;
                    }
                    leftItems.get(i).delay = delay[i];
                }
                // The roles swap here: rightDotViews and ringItems form the first group,
                // leftDotViews and leftItems form the second, and logoView is faded out as
                // closeView.
                startFadeAnimation(isDay, headerView, checkView, footerIconView,
                        rightDotViews, ringItems,
                        logoView, footerView, leftDotViews, leftItems);
                moveAlongRingPath(checkView);
                moveAlongRingPathAndFinish(isDay, logoView);
            }
        }
    }

    /**
     * 开启动画
     *
     * @param isDay            true: 黎明主题； false:黑夜主题
     * @param topView          顶部动态透明view
     * @param logoView         黎明模式logo
     * @param checkView        动画运行的小球
     * @param leftDotViews
     * @param leftItems
     * @param closeView        黎明页面的按钮点击之后第一下消失的view logo
     * @param bottomView       黎明页面的按钮点击之后第二下消失的view 底部
     * @param rightDotViews
     * @param secondRingItems
     */
    private void startFadeAnimation(final boolean isDay, final View topView,
                                    final View logoView, final View checkView,
                                    final List<View> leftDotViews, final List<DotItem> leftItems,
                                    final View closeView, final View bottomView,
                                    final List<View> rightDotViews, final List<DotItem> secondRingItems) {
        // Sweeps linearly from 0 to 1860, the sum of the updater's stages: a 320 fade-in, then 760
        // up to the 1080 mark, then 780 more. At 664 ms, halfway, the value is 930.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 320 + 760 + 780);
        animator.setDuration(mainDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new OverlayAnimationUpdater(this, topView,
                logoView, checkView, leftDotViews, leftItems, isDay, bottomView, rightDotViews, secondRingItems, closeView));
        // The sweep outlasts both arcs. In portrait the leading arc ends about 816 ms in and the
        // trailing arc about 1120 ms in, both before this 1328 ms sweep ends and dismisses the
        // overlay.
        animator.addListener(new DismissOnEndListener(this));
        animator.start();
    }

    private void moveAlongRingPath(final View view) {
        Path path = new Path();
        // Both arc methods build this same circle, centred at half the ScreenUtils width and at
        // getmY, with radius getRadius, so the two arcs lie on one curve.
        path.addCircle(ScreenUtils.getWidth() / 2, getmY(), getRadius(), Path.Direction.CW);
        final PathMeasure pathMeasure = new PathMeasure(path, true);
        float length = pathMeasure.getLength();
        Path animPath = new Path();
        // Takes the last quarter of the contour, from three quarters of its length to the end.
        // With a portrait radius of 960, the circumference is about 6032 and this arc about 1508.
        pathMeasure.getSegment(3 * length / 4, length, animPath, true);
        // Measured on its own without forced closing, so positions run from 0 to the arc length.
        final PathMeasure animPathMeasure = new PathMeasure(animPath, false);
        ValueAnimator animator = ValueAnimator.ofFloat(0, animPathMeasure.getLength());
        // The leading arc uses the same duration, so the two arcs differ only in their start
        // offsets.
        animator.setDuration(OrientationUtils.isLandscape(appContext) ? longDuration : shortDuration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // On each frame, places the view at the animated distance along the arc.
        animator.addUpdateListener(new TrailingRingPathUpdater(this, animPathMeasure, view));
        animator.start();
    }

    private void moveAlongRingPathAndFinish(final boolean isDay, final View view) {
        Path path = new Path();
        path.addCircle(ScreenUtils.getWidth() / 2, getmY(), getRadius(), Path.Direction.CW);
        final PathMeasure pathMeasure = new PathMeasure(path, true);
        float length = pathMeasure.getLength();
        Path animPath = new Path();
        // The third quarter of the contour, which ends where the trailing arc begins.
        pathMeasure.getSegment(length / 2, 3 * length / 4, animPath, true);
        final PathMeasure animPathMeasure = new PathMeasure(animPath, false);
        ValueAnimator animator = ValueAnimator.ofFloat(0, animPathMeasure.getLength());
        animator.setDuration(OrientationUtils.isLandscape(appContext) ? longDuration : shortDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new LeadingRingPathUpdater(this, animPathMeasure, view));
        animator.start();
        // Registers the listener that applies the theme and notifies listener when this arc ends
        // or is cancelled.
        animator.addListener(new ShowFinishListener(this, isDay));
        // Jumps 224 ms ahead right after start. With accelerate-decelerate easing, 224 of 1040 ms
        // covers about 11% of the arc, roughly 166 of 1508 in portrait.
        animator.setCurrentPlayTime(playTimeOffset);
    }


    /**
     * Removes the overlay only while it is attached, so a repeat call, such as end following
     * cancel, has no further effect.
     */
    final void dismiss() {
        if (getParent() != null) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(this);
        }
    }

    /**
     * Two thirds of the width in landscape, half the height in portrait; a 1080 by 1920 portrait
     * screen gives 960.
     */
    private int getRadius() {
        return OrientationUtils.isLandscape(appContext)
                ? (ScreenUtils.getWidth() * 2) / 3
                : ScreenUtils.getHeight() / 2;
    }

    /**
     * Puts the circle's centre on the bottom edge in portrait and half a height below it in
     * landscape. In portrait, a height of 1920 and radius 960 put the top of the circle at 960.
     */
    private int getmY() {
        return OrientationUtils.isLandscape(appContext)
                ? ScreenUtils.getHeight() + (ScreenUtils.getHeight() / 2)
                : ScreenUtils.getHeight();
    }
}
