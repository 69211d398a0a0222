package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
 * The bottom sheet dialog of menus, share sheets and small pickers. Content sits in a container
 * at the bottom of the screen that slides up on show and down on dismiss; a tag keeps a dialog
 * from being shown twice at once. Subclasses hook in through the protected methods.
 */
public class BaseLoadingDialog extends Dialog {
    /** Tags of the dialogs now showing; a tag is freed when its dialog leaves the window. */
    private static final HashSet<String> shownTags = new HashSet<String>();

    private final LinearLayout contentLayout;
    private final int contentMargin;
    private String tag;
    private ValueAnimator slideAnimator;
    private boolean sliding;
    private boolean dismissing;
    private AnimatorListenerAdapter showListener;
    private AnimatorListenerAdapter dismissListener;
    private ValueAnimator.AnimatorUpdateListener showUpdateListener;

    public BaseLoadingDialog(Context context) {
        super(context, DialogStyles.QihooDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        contentMargin = context.getResources().getDimensionPixelOffset(DialogDimens.dialog_content_margin);
        updateBackground();
        applyWindowPadding(contentMargin);
        super.setContentView(contentLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        if (isDimEnabled()) {
            params.dimAmount = 0.5f;
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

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

    @Override
    public void show() {
        onBeforeShowPlaceholderGuard();
        onBeforeShow();
        applyBottomMargin();
        super.show();
        slide(true);
    }

    /** Shows the dialog unless a dialog with the same tag is showing; true when it was shown. */
    public boolean showOnce(String tag) {
        this.tag = tag;
        if (shownTags.contains(tag)) {
            return false;
        }
        shownTags.add(tag);
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
            shownTags.remove(tag);
            return false;
        }
        return true;
    }

    public void showWithTag(String tag) {
        showOnce(tag);
    }

    @Override
    public void dismiss() {
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            removeNow();
        } else {
            slide(false);
        }
    }

    /** Slides the dialog away, or removes it at once when immediately. */
    public void dismissMenu(boolean immediately) {
        if (immediately) {
            removeNow();
        } else {
            dismiss();
        }
    }

    private void removeNow() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        try {
            super.dismiss();
        } catch (Throwable ignored) {
        }
        onAfterDismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!TextUtils.isEmpty(tag)) {
            shownTags.remove(tag);
        }
    }

    public void setShowListener(AnimatorListenerAdapter listener) {
        this.showListener = listener;
    }

    public void setShowUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        this.showUpdateListener = listener;
    }

    public void setDismissListener(AnimatorListenerAdapter listener) {
        this.dismissListener = listener;
    }

    /** Slides the animated view in from below its height, or out down to it. */
    private void slide(final boolean show) {
        final View view = getAnimatedView() != null ? getAnimatedView() : contentLayout;
        if (sliding && dismissing && !show && slideAnimator != null) {
            return;
        }
        dismissing = !show;
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (view.getHeight() == 0) {
            view.measure(0, 0);
        }
        float start = show ? 1f : (view.getHeight() != 0 ? view.getTranslationY() / view.getHeight() : 0f);
        slideAnimator = ValueAnimator.ofFloat(start, show ? 0f : 1f);
        int duration = getAnimationDuration();
        slideAnimator.setDuration(show ? (duration > 0 ? duration : 220) : 300);
        if (show) {
            TimeInterpolator interpolator = getAnimationInterpolator();
            slideAnimator.setInterpolator(interpolator != null ? interpolator : new DecelerateInterpolator());
            if (showUpdateListener != null) {
                slideAnimator.addUpdateListener(showUpdateListener);
            }
        }
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = view.getHeight() != 0 ? view.getHeight() : view.getMeasuredHeight();
                view.setTranslationY((Float) animation.getAnimatedValue() * h);
            }
        });
        final AnimatorListenerAdapter outer = show ? showListener : dismissListener;
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                sliding = true;
                if (outer != null) {
                    outer.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sliding = false;
                slideAnimator = null;
                if (outer != null) {
                    outer.onAnimationEnd(animation);
                }
                if (!show && !cancelled) {
                    removeNow();
                }
            }
        });
        slideAnimator.start();
    }

    /** Day or night background of the container. */
    protected void updateBackground() {
        if (contentLayout != null) {
            contentLayout.setBackgroundResource(ThemeManager.getInstance().isNightMode()
                    ? DialogDrawables.custom_dialog_bg_night : DialogDrawables.custom_dialog_bg_day);
        }
    }

    /** Gap around the sheet on the left, top and right. */
    public void applyWindowPadding(int padding) {
        getWindow().getDecorView().setPadding(padding, padding, padding, 0);
    }

    /** Gap below the sheet. */
    protected void applyBottomMargin() {
        if (contentLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            params.bottomMargin = contentMargin;
            contentLayout.setLayoutParams(params);
        }
    }

    /** Runs first on every show, before onBeforeShow. */
    protected void onBeforeShowPlaceholderGuard() {
    }

    protected void onBeforeShow() {
    }

    protected void onAfterDismiss() {
    }

    /** Whether the screen behind is dimmed. */
    protected boolean isDimEnabled() {
        return true;
    }

    /** The view that slides; null slides the whole container. */
    protected View getAnimatedView() {
        return null;
    }

    /** The slide-in interpolator; null decelerates. */
    protected TimeInterpolator getAnimationInterpolator() {
        return null;
    }

    /** The slide-in length in ms; 0 takes 220 ms. */
    protected int getAnimationDuration() {
        return 0;
    }
}
