/*
 * Shows a full-screen popup with a dimmed backdrop and a bottom panel that holds a title, a
 * message and confirm and cancel buttons, styled for day or night mode. Showing slides the panel
 * up while the backdrop fades in with an elastic ease. dismiss plays the reverse and only removes
 * the popup when that animation ends, through DismissAnimatorListener2 calling dismissSuper. The
 * buttons, a backdrop tap and a completed back-key press all use this animated dismiss, and the
 * buttons then notify the DialogCallback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ConfirmDialog2 extends PopupWindow {
    public TextView confirmView;
    public TextView cancelView;
    public TextView titleView;
    public TextView contentView;
    private boolean nightMode;
    /**
     * The confirm action uses the layout's middle button and cancel uses its left one.
     */
    public static final int confirmButtonId = ViewResourceIds.common_btn_middle;
    public static final int cancelButtonId = ViewResourceIds.common_btn_left;
    final Context ownerContext;
    LinearLayout dialogView;
    BackKeyLayout backdrop;

    public ConfirmDialog2(Context context, String title, String content,
                          boolean nightMode, DialogCallback callback) {
        super(context);
        this.ownerContext = context;
        this.nightMode = nightMode;
        buildLayout(context, title, content, callback);
    }

    private void buildLayout(Context context, String title, String content, DialogCallback callback) {
        this.backdrop = new BackKeyLayout(this, this.ownerContext);
        // Night mode uses a more opaque black scrim, with alpha 0x9b against 0x77.
        this.backdrop.setBackgroundColor(Color.parseColor(this.nightMode ? "#9b000000" : "#77000000"));
        // Extra bottom padding equal to the navigation bar height keeps the panel above that bar,
        // because the popup fills the screen without clipping.
        this.backdrop.setPadding(this.backdrop.getPaddingLeft(), this.backdrop.getPaddingTop(), this.backdrop.getPaddingRight(), this.backdrop.getPaddingBottom() + DensityUtil2.getNavigationBarHeight(context));
        // Full width and content height, at the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.BOTTOM;
        this.dialogView = (LinearLayout) LayoutInflater.from(this.ownerContext).inflate(LayoutIds.apullsdk_common_dialog, null);
        this.dialogView.findViewById(ViewResourceIds.common_ll_content_parent).setBackgroundResource(this.nightMode ? DrawableResources.apullsdk_ignore_dialog_shape_night : DrawableResources.apullsdk_ignore_dialog_shape);
        this.backdrop.addView(this.dialogView, params);
        setContentView(this.backdrop);
        // -1 is MATCH_PARENT, so the popup covers the whole window. Being focusable lets it
        // receive the back key, the null background removes the default frame, and disabling
        // clipping lets it extend past the screen bounds.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setBackgroundDrawable(null);
        setClippingEnabled(false);
        this.titleView = (TextView) this.dialogView.findViewById(ViewResourceIds.common_txt_title);
        this.contentView = (TextView) this.dialogView.findViewById(ViewResourceIds.common_txt_content);
        this.confirmView = (TextView) this.dialogView.findViewById(confirmButtonId);
        this.cancelView = (TextView) this.dialogView.findViewById(cancelButtonId);
        this.titleView.setTextColor(this.ownerContext.getResources().getColor(this.nightMode ? ColorRes4.apullsdk_common_4d4d4d : ColorRes4.apullsdk_common_222222));
        this.contentView.setTextColor(this.ownerContext.getResources().getColor(this.nightMode ? ColorRes4.apullsdk_common_707070 : ColorRes4.apullsdk_common_222222));
        this.confirmView.setTextColor(this.ownerContext.getResources().getColor(this.nightMode ? ColorRes4.apullsdk_common_1d83e5 : ColorRes4.apullsdk_common_ff5f5f));
        this.cancelView.setTextColor(this.ownerContext.getResources().getColor(this.nightMode ? ColorRes4.apullsdk_common_707070 : ColorRes4.apullsdk_common_777777));
        this.confirmView.setText(StringIds2.apullsdk_common_confirm);
        this.cancelView.setText(StringIds2.apullsdk_common_cancel);
        this.titleView.setText(title);
        this.contentView.setText(content);
        this.cancelView.setOnClickListener(new CancelClickListener(this, callback));
        this.confirmView.setOnClickListener(new OkClickListener(this, callback));
        this.backdrop.setOnClickListener(new DismissClickListener7(this));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Anchors to the parent's root view so the popup is placed against the whole window, then
        // starts the entrance animation.
        super.showAtLocation(parent.getRootView(), gravity, x, y);
        animate(true, (Animator.AnimatorListener) null);
    }

    @Override
    public void dismiss() {
        // The popup is not removed here; the listener calls dismissSuper once the exit animation
        // ends.
        animate(false, new DismissAnimatorListener2(this));
    }

    /**
     * The show branch animates from 1 to 0 over 400 ms through ElasticInterpolator2, and the hide
     * branch from 0 to 1 over 300 ms with the default interpolator. Both update listeners set the
     * backdrop alpha to 1 - f and shift the panel down by f times its height, so f = 1 means
     * hidden and f = 0 means in place.
     */
    protected void animate(boolean show, Animator.AnimatorListener listener) {
        if (show) {
            // Example: with a 600 px panel, f = 1 at the start puts it 600 px low at alpha 0.
            // Interpolated fractions slightly above 1 near the end push f a little below 0, which
            // gives a small upward bounce.
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
            animator.setDuration(400L);
            animator.setInterpolator(new ElasticInterpolator2(0.75f));
            animator.addUpdateListener(new DismissUpdateListener(this));
            if (listener != null)
                animator.addListener(listener);
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            animator.setDuration(300L);
            animator.addUpdateListener(new ShowUpdateListener(this));
            if (listener != null)
                animator.addListener(listener);
            animator.start();
        }
    }

    /**
     * Bypasses the animated override to remove the popup for real.
     */
    void dismissSuper() {
        super.dismiss();
    }
}
