/*
 * Bottom-anchored popup dialog built from CommonDialogParams. It is a full-screen, focusable
 * PopupWindow whose content is a BackKeyFrameLayout2 backdrop holding the inflated dialog body at
 * the bottom. The constructor fills in the title and message, then either one center button or a
 * left/right pair, then applies the day or night colors. showAtLocation adds the window and plays
 * a slide-up fade-in. dismiss plays the reverse and calls PopupWindow.dismiss only when that
 * animation ends. Button clicks and Back all go through dismiss(), and the animator listeners
 * reach frame and root through package access.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CommonDialog extends PopupWindow {

    /**
     * Whole window content, so its alpha fades the backdrop color along with the body.
     */
    BackKeyFrameLayout2 frame;
    /**
     * Dialog body; the animator listeners translate it by its own height to move it off the
     * bottom.
     */
    LinearLayout root;
    
    
    private View contentLayout;
    
    private View titleLayout;
    private TextView titleText;
    
    private View messageLayout;
    private TextView messageText;
    
    private View doubleButtonLayout;
    private TextView leftButton;
    private TextView rightButton;
    
    private View singleButtonLayout;
    private TextView centerButton;
    
    protected CommonDialog(CommonDialogParams params) {
        frame = new BackKeyFrameLayout2(this,params.context);
        // The body is bottom-aligned and only as tall as its content, while the frame fills the
        // window.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        
        root = (LinearLayout) LayoutInflater.from(params.context).inflate(LayoutIds.adsdk_common_dialog, null);
        frame.addView(root, lp);
        // Bottom padding grows by DensityUtil2.getBottomInset so the body sits above that inset in
        // the unclipped, full-height window.
        frame.setPadding(frame.getPaddingLeft(), frame.getPaddingTop(), frame.getPaddingRight(),
        		frame.getPaddingBottom() + DensityUtil2.getBottomInset(params.context));

        setContentView(frame);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the frame receive the Back key that BackKeyFrameLayout2 intercepts.
        setFocusable(true);
        // No popup background is set; the frame color from applyTheme forms the backdrop.
        setBackgroundDrawable(null);
        setClippingEnabled(false);
        
        contentLayout = root.findViewById(ViewResourceIds.common_dialog_content_layout);
        
        titleLayout = root.findViewById(ViewResourceIds.common_dialog_title_layout);
        titleText = (TextView) root.findViewById(ViewResourceIds.common_dialog_title_tv);

        messageLayout = root.findViewById(ViewResourceIds.common_dialog_message_layout);
        messageText = (TextView) root.findViewById(ViewResourceIds.common_dialog_message_tv);
        
        doubleButtonLayout = root.findViewById(ViewResourceIds.common_dialog_double_operation_layout);
        leftButton = (TextView) root.findViewById(ViewResourceIds.common_dialog_left_btn);
        rightButton = (TextView) root.findViewById(ViewResourceIds.common_dialog_right_btn);
        
        singleButtonLayout = root.findViewById(ViewResourceIds.common_dialog_single_operation_layout);
        centerButton = (TextView) root.findViewById(ViewResourceIds.common_dialog_center_btn);
        
        
        // A null or empty title hides the whole title row.
        if (TextUtils.isEmpty(params.title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(params.title);
        }
        
        messageText.setText(params.message);
        
        // A non-null center listener selects the single-button layout. Otherwise the pair is
        // shown, even if its texts and listeners are null.
        if (params.centerListener != null) {
            showSingleButton(params.centerText, params.centerListener);
        } else {
            showDoubleButtons(params.leftText, params.rightText, params.leftListener, params.rightListener);
        }

        applyTheme(params.nightMode);
    }

    /**
     * The left wrapper dismisses before calling its listener; the right one calls its listener
     * first.
     */
    private void showDoubleButtons(String leftString, String rightString,
            android.view.View.OnClickListener leftListener,
            android.view.View.OnClickListener rightListener) {
        doubleButtonLayout.setVisibility(View.VISIBLE);
        singleButtonLayout.setVisibility(View.GONE);
        
        leftButton.setText(leftString);
        leftButton.setOnClickListener(new DismissFirstClickListener(this,leftListener));
        rightButton.setText(rightString);
        rightButton.setOnClickListener(new DismissLastClickListener(this,rightListener));
    }

    private void showSingleButton(String centerString,
            android.view.View.OnClickListener centerListener) {
        doubleButtonLayout.setVisibility(View.GONE);
        singleButtonLayout.setVisibility(View.VISIBLE);
        
        centerButton.setText(centerString);
        centerButton.setOnClickListener(new SingleButtonClickListener(this,centerListener));
    }

    /**
     * Night mode swaps the backdrop color, the body drawable and every text color. The right and
     * center buttons share one accent color in each mode.
     */
    private void applyTheme(boolean night) {
        // Any failure here is swallowed, keeping whatever colors were applied before it.
        try {
            frame.setBackgroundColor(Color.parseColor(night ? "#9b000000": "#77000000"));
            
            contentLayout.setBackgroundResource(night?DrawableResources.adsdk_common_dialog_shape_night : DrawableResources.adsdk_common_dialog_shape);
            
            titleText.setTextColor(Color.parseColor(night ? "#4d4d4d" : "#222222"));

            messageText.setTextColor(Color.parseColor(night ? "#707070" : "#222222"));

            leftButton.setTextColor(Color.parseColor(night ? "#707070" : "#777777"));
            rightButton.setTextColor(Color.parseColor(night ? "#aa1D83E5" : "#FF5F5F"));
            centerButton.setTextColor(Color.parseColor(night ? "#aa1D83E5" : "#FF5F5F"));
        } catch (Throwable t) {
        }
    }
    
    
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // parent must be non-null, and the popup is placed against its root view rather than
        // parent itself.
        super.showAtLocation(parent.getRootView(), gravity, x, y);
        animateVisibility(true, null);
    }
    
    
    
    @Override
    public void dismiss() {
        // The real PopupWindow.dismiss runs only in onAnimationEnd, so the window stays for the
        // 300 ms exit. Calling dismiss again during that time starts a second exit animation.
        animateVisibility(false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CommonDialog.super.dismiss();
            }
        });
    }
    
    /**
     * Both directions set frame alpha to 1 − v and body translation to v × height. Entry runs v
     * from 1 to 0 over 400 ms with ElasticInterpolator2(0.75f). Exit runs v from 0 to 1 over 300
     * ms with the default interpolator. At v = 0.5 the frame is half transparent and the body is
     * pushed down half its height.
     */
    protected void animateVisibility(boolean visible, Animator.AnimatorListener listener) {
        if (visible) {
            // slide in from below while fading in
            ValueAnimator mAnim = ValueAnimator.ofFloat(1f, 0f);
            mAnim.setDuration(400);
            ElasticInterpolator2 interpolator = new ElasticInterpolator2(0.75f);
            mAnim.setInterpolator(interpolator);
            mAnim.addUpdateListener(new DismissAnimatorUpdateListener(this));
            if (listener != null) {
                mAnim.addListener(listener);
            }
            mAnim.start();
        } else {
            // slide out downwards while fading out
            ValueAnimator mAnim = ValueAnimator.ofFloat(0f, 1f);
            mAnim.setDuration(300);
            mAnim.addUpdateListener(new ShowAnimatorUpdateListener(this));
            if (listener != null) {
                mAnim.addListener(listener);
            }
            mAnim.start();
        }
    }
    
}
