/*
 * Builds and shows a bottom share sheet over the activity's content: a dimmed background, a title
 * bar that can be hidden and a list of share targets filled from ShareTargetAdapter. show creates
 * or reuses the single static instance; showWithAnimation then displays it and registers for
 * layout changes of the content view, and onLayoutChange keeps the position in step with them.
 * Helper listeners drive it: ValueAnimators slide the list and fade the background, background
 * taps and downward flings run the exit animation before dismiss, and an orientation change
 * dismisses the sheet and re-shows it through ShareSizeRefreshTask.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo360.newssdk.support.share.NewsShareScrollView;

/**
 * Bottom share sheet in a full-width popup. One instance is kept per activity and intent pair,
 * until it is dismissed.
 */
public class SharePopupWindow extends PopupWindow implements View.OnLayoutChangeListener, ShareScrollListener {
    /**
     * Single shared window; dismiss clears it and showWithAnimation sets it again.
     */
    private static SharePopupWindow instance;
    /**
     * Selects the night variants of the scrim color, backgrounds and title colors in initViews and
     * onScrollChanged; it is fixed once the window is constructed.
     */
    private boolean nightMode = false;
    private View titleLayout;
    private GestureDetector.OnGestureListener gestureListener;
    /**
     * Starts at 0, Configuration.ORIENTATION_UNDEFINED, so the first reported orientation always
     * counts as a change.
     */
    private int orientation;
    private Intent intent;
    ShareData2 shareData;
    GestureDetector gestureDetector;
    Activity activity;
    NewsShareScrollView scrollView;
    LinearLayout shareList;
    View backgroundView;
    /**
     * Scroll offset at which the title bar appears; ShareSizeRefreshTask rereads it after a
     * configuration change.
     */
    int scrollThreshold;


    public SharePopupWindow(Activity activity, Intent intent, ShareData2 shareData) {
        super(activity);

        // gestureListener and nightMode must be set before initViews, which builds the
        // GestureDetector from the first and styles every view from the second.
        this.gestureListener = new ShareFlingListener(this);
        // 0 turns off the popup's own window animation, so only the ValueAnimators in animate move
        // the sheet.
        setAnimationStyle(0);
        this.activity = activity;
        this.intent = intent;
        this.shareData = shareData;
        // nightMode stays false when there is no shareSource; otherwise it depends on
        // ThemeManager2 returning 3 for that source's scene and subscene.
        nightMode = this.shareData.shareSource != null
                && ThemeManager2.getTheme(this.shareData.shareSource.scene, this.shareData.shareSource.subscene) == 3;

        initViews();
    }

    /**
     * Only creates or reuses the window; nothing is displayed until showWithAnimation runs.
     */
    public static SharePopupWindow show(Activity activity, Intent intent, ShareData2 shareData) {
        // The instance is reused only for the same activity, intent and share data objects,
        // compared by reference. Otherwise the old window is dismissed and its activity reference
        // dropped.
        if (instance == null || instance.activity != activity || instance.intent != intent || instance.shareData != shareData) {
            if (instance != null) {
                SharePopupWindow old = instance;
                old.dismiss();
                // Clearing activity makes any later showWithAnimation call on the old object
                // return at once.
                old.activity = null;
                instance = null;
            }

            instance = new SharePopupWindow(activity, intent, shareData);
        }

        return instance;
    }

    public static SharePopupWindow getInstance() {
        return instance;
    }

    private void initViews() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT is only a starting value; showAtAnchor sets the height from
        // getPopupLocation before each show.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Turning clipping off lets the popup extend beyond the screen bounds.
        setClippingEnabled(false);

        View conentView = LayoutInflater.from(this.activity).inflate(LayoutIds2.newssdk_share_more_pop, null);
        setContentView(conentView);
        // Translucent black scrim over the screen, with a higher alpha in night mode: 0x9b instead
        // of 0x77.
        conentView.setBackgroundColor(Color.parseColor(nightMode ? "#9b000000" : "#77000000"));
        this.scrollView = ((NewsShareScrollView) conentView.findViewById(ResourceIds3.share_more_scroll));
        scrollView.setOnScrollListener(this);
        scrollView.setConfigurationChangedListener(new ShareConfigListener(this));
        this.shareList = ((LinearLayout) conentView.findViewById(ResourceIds3.share_more_list));
        shareList.setBackgroundResource(nightMode ? DrawableResources2.newssdk_common_dialog_shape_top_night : DrawableResources2.newssdk_common_dialog_shape_top);
        final ShareTargetAdapter adapter = new ShareTargetAdapter(this.activity, this.intent, null, null, this,nightMode);
        adapter.setOnShareClickListener(new ShareItemClickListener(this));

        // Every target view is built once and added to a plain LinearLayout, with getView called
        // without a recycled view, so the list is not virtualized.
        for (int i = 0, x = adapter.getCount(); i < x; i++) {
            View v = adapter.getView(i, null, null);
            shareList.addView(v);
        }

        this.titleLayout = conentView.findViewById(ResourceIds3.top_title_layout);
        TextView tv = (TextView) titleLayout.findViewById(ResourceIds3.text1);
        tv.setText("更多分享方式");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        View line = titleLayout.findViewById(ResourceIds3.split_line);
        titleLayout.setBackgroundResource(nightMode ? DrawableResources2.newssdk_common_dialog_shape_top_night : DrawableResources2.newssdk_common_dialog_shape_top);

        if (nightMode) {
            tv.setTextColor(this.activity.getResources().getColor(ColorResIds.g3_n));
            line.setBackgroundResource(ColorResIds.g10_n);
        } else {
            tv.setTextColor(this.activity.getResources().getColor(ColorResIds.g3_d));
            line.setBackgroundResource(ColorResIds.g10_d);
        }

        this.backgroundView = conentView.findViewById(ResourceIds3.share_more_bg);
        backgroundView.setOnClickListener(new ShareBackgroundClickListener(this));
        // Threshold in pixels for onScrollChanged, read from a dimension resource so it follows
        // the screen density.
        this.scrollThreshold = this.activity.getResources().getDimensionPixelSize(DimenIds.share_more_scroll_size);
        this.gestureDetector = new GestureDetector(this.activity, this.gestureListener);
        // Every touch on the popup goes to ShareTouchInterceptor first, which feeds
        // gestureDetector only while the list is scrolled to the top.
        setTouchInterceptor(new ShareTouchInterceptor(this));
    }

    /**
     * Runs showWithAnimation(true), which displays the sheet with the entrance animation.
     */
    public void hide() {
        showWithAnimation(true);
    }

    public void showWithAnimation(boolean animated) {
        // Returns at once for a window whose activity was cleared when show replaced it.
        if ((this.activity == null) || (this.shareData == null)) {
            return;
        }

        // Reclaims the shared slot that dismiss empties, so getInstance again returns a sheet that
        // has been shown anew.
        instance = this;
        showAtAnchor();

        if (animated) {
            animate(true, null);
        }

        // Registers after showing so that onLayoutChange can reposition the popup; dismiss removes
        // the listener.
        registerLayoutListener();
    }

    protected void registerLayoutListener() {
        // Failures while looking up the content view are swallowed; the sheet then keeps its
        // initial position.
        try {
            if (this.activity != null) {
                View parent = this.activity.findViewById(android.R.id.content);

                if (parent != null) {
                    parent.addOnLayoutChangeListener(this);
                }
            }
        } catch (Exception e) {
        }
    }

    private void showAtAnchor() {
        if ((this.activity == null) || (this.shareData == null)) {
            return;
        }

        // The entries follow the order of PopupWindow.update: x offset, y offset, width and
        // height.
        int[] wh = ShareDialog2.getPopupLocation(this.activity, this.shareData);
        setHeight(wh[3]);

        View parent = SharePopup.findContentAnchor(this.activity);

        if (parent != null) {
            // showAsDropDown places the popup by offset only, and the update after it also applies
            // the width and height. With no anchor nothing is shown, yet instance is still set and
            // the layout listener is still registered.
            showAsDropDown(parent, wh[0], wh[1]);
            update(parent, wh[0], wh[1], wh[2], wh[3]);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout changes of the content view, such as a resize, recompute the location, but only
        // while the sheet is showing and still has its activity and share data.
        if ((!isShowing()) || (this.activity == null) || (this.shareData == null)) {
            return;
        }

        View parent = SharePopup.findContentAnchor(this.activity);

        if (parent != null) {
            int[] wh = ShareDialog2.getPopupLocation(this.activity, this.shareData);
            update(parent, wh[0], wh[1], wh[2], wh[3]);
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, and then the layout listener is removed so the content view no
        // longer holds this window. A dismissed sheet is no longer kept as the instance, so it
        // does not keep its activity; showWithAnimation keeps it again when it is shown anew.
        super.dismiss();
        if (instance == this) {
            instance = null;
        }

        try {
            if (this.activity != null) {
                View parent = this.activity.findViewById(android.R.id.content);

                if (parent != null) {
                    parent.removeOnLayoutChangeListener(this);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // With a threshold of 100, a scrollY of 100 or more shows the title and moves the rounded
        // background to the scroll view; at 99 the title hides and the list takes the background
        // back. The equal case never reaches the second branch.
        if (scrollY >= this.scrollThreshold) {
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(View.VISIBLE);
                this.scrollView.setBackgroundResource(nightMode ? DrawableResources2.newssdk_common_dialog_shape_top_night : DrawableResources2.newssdk_common_dialog_shape_top);
                this.shareList.setBackgroundResource(ColorResIds.transparent);
            }
        } else if ((scrollY <= this.scrollThreshold) && (this.titleLayout != null)) {
            this.titleLayout.setVisibility(View.GONE);
            this.shareList.setBackgroundResource(nightMode ? DrawableResources2.newssdk_common_dialog_shape_top_night : DrawableResources2.newssdk_common_dialog_shape_top);
            this.scrollView.setBackgroundResource(ColorResIds.transparent);
        }
    }

    /**
     * Exit path used by background taps and flings; the window is dismissed only when the
     * animation ends.
     */
    final void dismissAnimated() {
        animate(false, new ShareDismissAnimatorListener(this));
    }

    private void animate(boolean animateToDismiss, Animator.AnimatorListener listener) {
        // true runs the entrance, 400 ms decelerating from 1 to 0 with ShareFadeOutListener; false
        // runs the 300 ms exit from 0 to 1 with ShareFadeInListener and the default interpolator.
        if (animateToDismiss) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
            animator.setDuration(400L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ShareFadeOutListener(this));

            if (listener != null) {
                animator.addListener(listener);
            }

            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            animator.setDuration(300L);
            animator.addUpdateListener(new ShareFadeInListener(this));

            if (listener != null) {
                animator.addListener(listener);
            }

            animator.start();
        }
    }

    void onOrientationChanged(Configuration newConfig) {
        // The same orientation does nothing, so other configuration changes leave the sheet alone.
        if (this.orientation != newConfig.orientation) {
            this.orientation = newConfig.orientation;
            dismiss();
            // Posted to the scroll view, so the re-show runs later on the UI thread instead of
            // inside this callback.
            this.scrollView.post(new ShareSizeRefreshTask(this));
        }
    }
}
