/*
 * Shows a dialog pinned to the bottom of the window whose content slides up from below when shown
 * and slides down before the window is removed when dismissed. Every setContentView call is
 * redirected into one vertical LinearLayout created by the constructors. Both animations move that
 * layout with translationY through ValueAnimators, whose listener classes call back into this
 * dialog's package-private fields. show applies the bottom margin, shows the window and starts the
 * slide-in. dismiss starts the slide-out, whose end listener calls dismissImmediately. A static
 * tag set makes showOnce refuse a tag until the dialog showing it is detached.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashSet;

/**
 * 从底部滑入滑出的自定义Dialog
 */
public abstract class BaseBottomDialog extends Dialog implements View.OnLayoutChangeListener {

    /**
     * Static, so the set is shared by every instance. A tag is added in showOnce and removed only
     * when the showing dialog is detached from its window.
     */
    private static HashSet<String> shownTags = new HashSet<>();//记录已经弹出过的DIalog，不再弹出

    private String tag;

    private LinearLayout contentLayout;//容器
    private int contentMargin;//默认底部margin

    /**
     * dismissAnimator holds the slide-in animation (from 1 to 0) and showAnimator holds the
     * slide-out (toward 1). Each is non-null only while its animation runs, and the end listeners
     * set it back to null.
     */
    ValueAnimator showAnimator;
    ValueAnimator dismissAnimator;
    /**
     * showListener and showUpdateListener receive the slide-out's events, while dismissListener
     * and dismissUpdateListener receive the slide-in's events, as wired in animateSlide.
     */
    ValueAnimator.AnimatorUpdateListener showUpdateListener;
    ValueAnimator.AnimatorUpdateListener dismissUpdateListener;
    AnimatorListenerAdapter showListener;
    AnimatorListenerAdapter dismissListener;

    /**
     * The constructor argument. dismiss checks it for a finishing Activity, and onLayoutChange
     * reads its resources.
     */
    protected Context context;

    /**
     * Called from the constructor through updateBackground, so an override must not depend on
     * subclass fields assigned in the subclass constructor.
     */
    protected abstract boolean isNightMode();

    public BaseBottomDialog(Context context) {
        super(context, DialogStyles.QihooDialog);
        this.context =  context;
        setupLayout(context);
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context =  context;
        setupLayout(context);
    }

    private void setupLayout(Context context) {
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Must come before super.setContentView below, because a window rejects feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NotchUtil.applyNotch(getWindow());//适配异形屏
        updateBackground();//背景更新

        // The decor view gets this margin as left, top and right padding only. The bottom gap
        // comes from contentMargin, applied as a bottomMargin in applyBottomMargin.
        applyWindowPadding(context.getResources().getDimensionPixelOffset(DialogDimens.dialog_content_margin));//统一间距

        super.setContentView(contentLayout);

        contentMargin = context.getResources().getDimensionPixelOffset(DialogDimens.dialog_content_margin);
    }

    /**
     * Does nothing while contentLayout is null; otherwise picks the night or day drawable
     * according to isNightMode.
     */
    protected void updateBackground() {
        if (contentLayout != null) {
            if (isNightMode()) {
                contentLayout.setBackgroundResource(DialogDrawables.custom_dialog_bg_night);//夜间
            } else {
                contentLayout.setBackgroundResource(DialogDrawables.custom_dialog_bg_day);//白天
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dims whatever lies behind the dialog to half and spans the window across the full width
        // with a height that fits the content, pinned to the bottom. onLayoutChange later narrows
        // the width in landscape.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//布满全屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The layout listener is registered on each start and unregistered in dismissImmediately.
        getContentView().addOnLayoutChangeListener(this);
    }

    @Override
    public void show() {
        // The margin is set before super.show so the first layout already includes it. The
        // slide-in then starts on a view that may not be laid out yet, which is why animateSlide
        // measures it.
        applyBottomMargin();
        super.show();
        animateSlide(true);
    }

    /**
     * Returns true whenever the tag was not yet recorded, even if show throws, because the tag is
     * added first and the exception is only printed. removeTag skips a null or empty tag, so such
     * a tag stays recorded for as long as the class is loaded.
     */
    public boolean showOnce(String tag) {
        boolean shown = false;
        this.tag = tag;
        if(!shownTags.contains(this.tag)) {
            try {
                shownTags.add(this.tag);
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            shown = true;
        }
        return shown;
    }

    /**
     * All three overloads replace the children of contentLayout rather than the window content, so
     * the slide animation and margins apply to whatever a subclass sets.
     */
    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        contentLayout.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResID, contentLayout);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
    }

    /**
     * Never pads the bottom; the bottom edge is left to the margin set in applyBottomMargin.
     */
    protected void applyWindowPadding(int padding) {
        getWindow().getDecorView().setPadding(padding, padding, padding, 0);
    }

    /**
     * The cast relies on super.setContentView having placed contentLayout in a FrameLayout parent,
     * whose params carry bottomMargin.
     */
    protected void applyBottomMargin() {
        if (contentLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            params.bottomMargin = contentMargin;
            contentLayout.setLayoutParams(params);
        }
    }

    /**
     * When the context is an Activity that is finishing, the window is dismissed at once with no
     * animation. Otherwise the slide-out starts, and ShowAnimatorListener calls dismissImmediately
     * when it ends.
     */
    @Override
    public void dismiss() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            dismissImmediately();
        } else {
            animateSlide(false);
        }
    }

    public void dismissOptionally(boolean immediately) {
        if (immediately) {
            dismissImmediately();
        }
        else {
            dismiss();
        }
    }

    /**
     * Any Throwable from Dialog.dismiss is swallowed, so the listener removal below always runs.
     */
    void dismissImmediately() {
        try {
            super.dismiss();
        } catch (Throwable e) {

        }
        if (getContentView() != null) {
            getContentView().removeOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Freeing the tag here rather than in dismiss keeps showOnce refusing the same tag until
        // the window is detached, which comes after any slide-out.
        super.onDetachedFromWindow();
        removeTag(this.tag);
    }

    private void removeTag(String tag) {
        if(!TextUtils.isEmpty(tag) && shownTags.contains(tag)) {
            shownTags.remove(tag);
        }
    }

    protected View getContentView() {
        return contentLayout;
    }

    private void animateSlide(final boolean isShow) {
        final View view = getContentView();
        if (view == null) {
            return;
        }
        // Before the first layout the height is 0. measure(0, 0) passes UNSPECIFIED specs, so
        // getMeasuredHeight, which SlideOutUpdateListener uses, has a value.
        if (view.getHeight() == 0) {
            view.measure(0, 0);
        }

        // A second show while the slide-in runs, or a second dismiss while the slide-out runs, is
        // ignored.
        if ((isShow && dismissAnimator != null) || (!isShow && showAnimator != null)) {
            return;
        }

        if (isShow) {
            // A slide-out that is still running is cancelled before the view slides back in.
            if (showAnimator != null) {
                showAnimator.cancel();
                showAnimator = null;
            }
            // Slide-in: translationY goes from the full measured height (1.0) to 0, over
            // getShowDuration and with getInterpolator.
            dismissAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            dismissAnimator.setDuration(getShowDuration());//ms 动画时长
            dismissAnimator.setInterpolator(getInterpolator());//插值器，过渡动画
            dismissAnimator.addUpdateListener(new SlideOutUpdateListener(this, view));
            dismissAnimator.addListener(new DismissAnimatorListener(this)); //动画监听器
            dismissAnimator.start();
        } else {
            if (dismissAnimator != null) {
                dismissAnimator.cancel();
                dismissAnimator = null;
            }
            // The slide-out starts from the current offset so a dismiss in the middle of a
            // slide-in does not jump. For example, translationY 150 on a 300 px view gives
            // initValue 0.5, so the view animates from half down to fully hidden. A zero height
            // starts at 1, which is already fully hidden.
            float initValue = 1;
            if (view.getHeight() != 0) {
                initValue = view.getTranslationY() / view.getHeight();
            }
            showAnimator = ValueAnimator.ofFloat(initValue, 1.0f);
            // Uses getDismissDuration and sets no interpolator, so the ValueAnimator default
            // applies.
            showAnimator.setDuration(getDismissDuration());
            showAnimator.addUpdateListener(new SlideInUpdateListener(this, view));
            showAnimator.addListener(new ShowAnimatorListener(this));
            showAnimator.start();
        }
    }

    public void setDismissListener(AnimatorListenerAdapter dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(AnimatorListenerAdapter showListener) {
        this.showListener = showListener;
    }

    public void setShowUpdateListener(ValueAnimator.AnimatorUpdateListener showUpdateListener) {
        this.showUpdateListener = showUpdateListener;
    }

    /**
     * Applied only to the slide-in; subclasses may return another easing.
     */
    protected TimeInterpolator getInterpolator() {
        return new DecelerateInterpolator();
    }

    /**
     * Duration in ms of the slide-in, which is the animation held by dismissAnimator.
     */
    protected int getShowDuration() {
        return 220; //ms
    }

    /**
     * Duration in ms of the slide-out, which is the animation held by showAnimator.
     */
    protected int getDismissDuration() {
        return 300;
    }

    /**
     * 处理横竖屏切换时dialog宽度变化：
     * 竖屏时宽度铺满，横屏时使用固定宽度
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Attributes are written only when the width or height differs from the target, so layout
        // passes that change nothing do not call setAttributes again. The height is also forced
        // back to WRAP_CONTENT.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int width = isPortrait ? WindowManager.LayoutParams.MATCH_PARENT : context.getResources().getDimensionPixelOffset(DialogDimens.dialog_content_horizontal_width);
        if (params.width != width || params.height != WindowManager.LayoutParams.WRAP_CONTENT) {
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
    }

}
