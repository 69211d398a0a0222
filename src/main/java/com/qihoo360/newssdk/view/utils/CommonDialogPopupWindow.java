/*
 * Bottom-anchored confirmation dialog shown in a full-screen PopupWindow over a dimmed backdrop.
 * Callers fill a CommonDialogParams through Builder and call create(). The constructor wraps the
 * inflated dialog layout in a PopupViewContainer, binds the title, the message and either one
 * center button or a left/right pair, then applies day or night colors. showAtLocation fades the
 * backdrop in while sliding the dialog up, and the container turns a completed back-key press into
 * dismiss().
 */
package com.qihoo360.newssdk.view.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.ColorResIds;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.LayoutIds2;
import unnamed.ResourceIds3;
import unnamed.StringResources;

public class CommonDialogPopupWindow extends PopupWindow {

    private TextView mTitleTV;
    private TextView mMessageTV;
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private TextView mCenterBtn;
    private View mTitleLayout;
    private View mDoubleOperationLayout;
    private View mSingleOperationLayout;
    private ScrollView mScrollView;

    /**
     * The inflated dialog layout; it sits inside mViewContainer and is what the show animation
     * slides vertically.
     */
    ViewGroup mDialogView;
    /**
     * Full-window root of the popup: its background is the dimming scrim, its alpha is faded in on
     * show, and it handles the back key.
     */
    PopupViewContainer mViewContainer;
    /**
     * Its measured height sets how far below its resting place the dialog starts when it slides
     * in.
     */
    View mContentLayout;

    protected CommonDialogPopupWindow(CommonDialogParams dialogParams) {

        mViewContainer = new PopupViewContainer(this, dialogParams.context);
        // The dialog fills the width minus 10 dp margins on each side, sits at the bottom of the
        // container and is fixed at half the screen height: on a 1920 px tall screen that is 960
        // px whatever the message length.
        FrameLayout.LayoutParams dialogParamsLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogParamsLayout.gravity = Gravity.BOTTOM;
        dialogParamsLayout.leftMargin = DensityUtil.dip2px(dialogParams.context, 10.0F);
        dialogParamsLayout.rightMargin = DensityUtil.dip2px(dialogParams.context, 10.0F);
        dialogParamsLayout.bottomMargin = DensityUtil.dip2px(dialogParams.context, 10.0F);
        dialogParamsLayout.topMargin = DensityUtil.dip2px(dialogParams.context, 10.0F);
        dialogParamsLayout.height = DensityUtil.getScreenHeight(dialogParams.context) / 2;

        mDialogView = (ViewGroup)LayoutInflater.from(dialogParams.context).inflate(LayoutIds2.newssdk_common_dialog, null);
        mViewContainer.addView(mDialogView, dialogParamsLayout);

        // The popup covers the whole window, so the container's scrim spans the screen behind the
        // dialog.
        setContentView(mViewContainer);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // Focusable so that key events, including back, reach the popup's content and so
        // PopupViewContainer.
        setFocusable(true);
        setBackgroundDrawable(null);

        mContentLayout = mDialogView.findViewById(ResourceIds3.common_dialog_content_layout);
        mTitleLayout = mDialogView.findViewById(ResourceIds3.common_dialog_title_layout);
        mTitleTV = (TextView) mDialogView.findViewById(ResourceIds3.common_dialog_title_tv);
        mScrollView = (ScrollView) mDialogView.findViewById(ResourceIds3.common_dialog_message_sv);
        mMessageTV = (TextView) mDialogView.findViewById(ResourceIds3.common_dialog_message_tv);
        mDoubleOperationLayout =
                mDialogView.findViewById(ResourceIds3.common_dialog_double_operation_layout);
        mLeftBtn = (TextView) mDialogView.findViewById(ResourceIds3.common_dialog_left_btn);
        mRightBtn = (TextView) mDialogView.findViewById(ResourceIds3.common_dialog_right_btn);
        mSingleOperationLayout = mDialogView.findViewById(ResourceIds3.common_dialog_single_operation_layout);
        mCenterBtn = (TextView) mDialogView.findViewById(ResourceIds3.common_dialog_center_btn);

        // An empty or null title hides the whole title bar rather than showing a blank one.
        if (!TextUtils.isEmpty(dialogParams.title)) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mTitleTV.setText(dialogParams.title);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }

        mMessageTV.setText(dialogParams.message);

        // A non-null center listener selects the single-button layout, and the left/right settings
        // are then ignored. Otherwise the two-button layout is used, even when neither side has a
        // listener or text.
        if (dialogParams.centerBtnListener != null) {
            initSingleOperation(dialogParams.centerBtnText, dialogParams.centerBtnListener);
        } else {
            initDoubleOperation(dialogParams.leftBtnText, dialogParams.rightBtnText,
                    dialogParams.leftBtnListener, dialogParams.rightBtnListener);
        }

        initTheme(dialogParams);
    }

    /**
     * Shows the two-button row and hides the single one. Left dismisses before it calls its
     * listener; right calls its listener first and then dismisses, so the right listener runs
     * while the popup is still showing. With a null listener a button only dismisses.
     */
    private void initDoubleOperation(String leftBtnText, String rightBtnTxt,
                                     final View.OnClickListener leftBtnListener, final View.OnClickListener rightBtnListener) {
        mDoubleOperationLayout.setVisibility(View.VISIBLE);
        mSingleOperationLayout.setVisibility(View.GONE);

        mLeftBtn.setText(leftBtnText);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftBtnListener != null) {
                    leftBtnListener.onClick(v);
                }

            }
        });

        mRightBtn.setText(rightBtnTxt);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightBtnListener != null) {
                    rightBtnListener.onClick(v);
                }
                dismiss();

            }
        });
    }

    /**
     * Shows only the center button, which dismisses the popup and then calls the listener, if
     * there is one.
     */
    private void initSingleOperation(String centerBtnText, final View.OnClickListener centerBtnListener) {
        mDoubleOperationLayout.setVisibility(View.GONE);
        mSingleOperationLayout.setVisibility(View.VISIBLE);

        mCenterBtn.setText(centerBtnText);
        mCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (centerBtnListener != null) {
                    centerBtnListener.onClick(v);
                }
            }
        });
    }

    /**
     * Picks the scrim, panel, text and button colors for night or day mode. All steps share one
     * try block, so a failure skips the remaining steps and leaves those views with their layout
     * defaults.
     */
    private void initTheme(CommonDialogParams dialogParams) {

        boolean isNightMode = dialogParams.isNightMode;
        try {
            // Night mode uses a darker scrim over black: alpha 0x9b against 0x77 by day.
            mViewContainer.setBackgroundColor(
                    Color.parseColor(isNightMode ? "#9b000000" : "#77000000"));
            mContentLayout.setBackgroundResource(
                    isNightMode ? DrawableResources2.newssdk_common_dialog_shape_night : DrawableResources2.newssdk_common_dialog_shape);
            mTitleTV.setTextColor(mViewContainer.getContext().getResources()
                    .getColor(isNightMode ? ColorResIds.g1_n : ColorResIds.g1_d));

            setVerticalThumbDrawable(mScrollView,
                    isNightMode ? DrawableResources2.scrollbar_shape_n : DrawableResources2.scrollbar_shape_d);
            mMessageTV.setTextColor(mViewContainer.getContext().getResources()
                    .getColor(isNightMode ? ColorResIds.g1_n : ColorResIds.g1_d));

            // Button colors come from the ButtonColor set in the builder. When none is set, left
            // uses Default and right and center use Blue.
            mLeftBtn.setTextColor(dialogParams.leftBtnColor.getColor(mViewContainer.getContext(), isNightMode));
            mRightBtn.setTextColor(dialogParams.rightBtnColor.getColor(mViewContainer.getContext(), isNightMode));
            mCenterBtn.setTextColor(dialogParams.centerBtnColor.getColor(mViewContainer.getContext(), isNightMode));
        } catch (Throwable ignored) {}

    }

    /**
     * 使用反射修改滚动条样式
     */
    private void setVerticalThumbDrawable(View view, int drawableId) {
        // Reaches the view's private scroll cache, then its scrollBar object, and calls
        // setVerticalThumbDrawable on it with the given drawable. A missing field or method, or a
        // null cache when the view has no scrollbar state yet, throws and is ignored, which leaves
        // the default thumb.
        try {
            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(view);

            Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(mScrollCache);

            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(scrollBar, view.getResources().getDrawable(drawableId));
        } catch (Exception e) {
            // nop
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        
        // Runs p from 1 to 0 over 400 ms. The container's alpha is 1 - p, so it goes from 0 to 1.
        // The dialog starts p times the content height below its place and rises to 0. At p = 0.5
        // with a 600 px panel it is half faded in and 300 px low.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0F);
        animator.setDuration(400);
        animator.setInterpolator(new MovementInterpolator(0.75f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float p = (Float)animation.getAnimatedValue();
                    mViewContainer.setAlpha(1F - p);
                    mDialogView.setTranslationY(p * mContentLayout.getHeight());
                }
            });
        animator.start();
    }

    /**
     * Collects settings into one CommonDialogParams. Each setter returns the builder for chaining,
     * a later call overwrites an earlier one, and create() builds the popup from the collected
     * values.
     */
    public static class Builder {

        private Context mContext;
        private final CommonDialogParams mDialogParams;

        public Builder(Context context) {
            mContext = context;
            mDialogParams = new CommonDialogParams(context);
        }

        public Builder setTitle(String title) {
            mDialogParams.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            mDialogParams.message = message;
            return this;
        }

        /**
         * The one-argument button setters supply a default label from string resources: cancel for
         * left, confirm for right and center.
         */
        public Builder setLeftBtn(final View.OnClickListener leftBtnListener) {
            return setLeftBtn(mContext.getString(StringResources.common_cancel), leftBtnListener);
        }

        public Builder setLeftBtn(String leftBtnText, final View.OnClickListener leftBtnListener) {
            mDialogParams.leftBtnText = leftBtnText;
            mDialogParams.leftBtnListener = leftBtnListener;
            return this;
        }

        public Builder setLeftBtnColor(ButtonColor buttonColor) {
            mDialogParams.leftBtnColor = buttonColor;
            return this;
        }

        public Builder setRightBtn(final View.OnClickListener rightBtnListener) {
            return setRightBtn(mContext.getString(StringResources.common_confirm), rightBtnListener);
        }

        public Builder setRightBtn(String rightBtnText, final View.OnClickListener rightBtnListener) {
            mDialogParams.rightBtnText = rightBtnText;
            mDialogParams.rightBtnListener = rightBtnListener;
            return this;
        }

        public Builder setRightBtnColor(ButtonColor buttonColor) {
            mDialogParams.rightBtnColor = buttonColor;
            return this;
        }

        /**
         * Setting a non-null center listener switches the dialog to one button. Passing null keeps
         * the two-button layout.
         */
        public Builder setCenterBtn(final View.OnClickListener centerBtnListener) {
            return setCenterBtn(mContext.getString(StringResources.common_confirm), centerBtnListener);
        }

        public Builder setCenterBtn(String centerBtnText, final View.OnClickListener centerBtnListener) {
            mDialogParams.centerBtnText = centerBtnText;
            mDialogParams.centerBtnListener = centerBtnListener;
            return this;
        }

        public Builder setCenterBtnColor(ButtonColor buttonColor) {
            mDialogParams.centerBtnColor = buttonColor;
            return this;
        }

        /**
         * 是否为夜间模式
         */
        public Builder setNightMode(boolean isNight) {
            mDialogParams.isNightMode = isNight;
            return this;
        }

        public CommonDialogPopupWindow create() {
            return new CommonDialogPopupWindow(mDialogParams);
        }
    }

    /**
     * Root view of the popup; it dismisses the popup when the back key is pressed and released.
     */
    static class PopupViewContainer extends FrameLayout {
        private final CommonDialogPopupWindow popupWindow;

        public PopupViewContainer(CommonDialogPopupWindow popupWindow, Context context) {
            super(context);
            this.popupWindow = popupWindow;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Back is handled in two steps. The first down event starts tracking and is consumed.
            // The matching up dismisses the popup only if it was tracked and not canceled.
            // Repeated downs, other actions and other keys go to normal dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                // Without a dispatcher state nothing can be tracked, so the event is passed on
                // unchanged.
                if (state == null) {
                    return super.dispatchKeyEvent(event);
                } else {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getRepeatCount() == 0) {
                        if (state != null) {
                            state.startTracking(event, this);
                        }
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (state != null && state.isTracking(event)
                                && !event.isCanceled()) {
                            popupWindow.dismiss();
                            return true;
                        }
                    }
                    return super.dispatchKeyEvent(event);
                }
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
    }
    
    /**
     * Holds every dialog setting. Builder fills it, and the constructor reads it once.
     */
    static class CommonDialogParams {

        public Context context;

        public String title;
        public String message;

        public String leftBtnText;
        public View.OnClickListener leftBtnListener;

        public String rightBtnText;
        public View.OnClickListener rightBtnListener;

        public String centerBtnText;
        public View.OnClickListener centerBtnListener;

        /**
         * Default button colors, used when the builder's color setters are not called.
         */
        public ButtonColor leftBtnColor = ButtonColor.Default;
        public ButtonColor rightBtnColor = ButtonColor.Blue;
        public ButtonColor centerBtnColor = ButtonColor.Blue;

        public boolean isNightMode;

        public CommonDialogParams(Context context) {
            this.context = context;
        }
    }

    /**
     * Button text colors, each resolved from a day or night color resource. With a null context
     * each returns a fixed ARGB fallback instead.
     */
    public enum ButtonColor {
        Default {
            @Override
            public int getColor(Context context, boolean isNight) {
                return context == null ? 0xff999999 :
                        context.getResources().getColor(isNight ? ColorResIds.g3_n : ColorResIds.g3_d);
            }
        },
        Blue {
            @Override
            public int getColor(Context context, boolean isNight) {
                return context == null ? 0xff4394eb :
                        context.getResources().getColor(isNight ? ColorResIds.g12_n : ColorResIds.g12_d);
            }
        },
        Red {
            @Override
            public int getColor(Context context, boolean isNight) {
                return context == null ? 0xffff5f5f :
                        context.getResources().getColor(isNight ? ColorResIds.g13_n : ColorResIds.g13_d);
            }
        };

        public abstract int getColor(Context context, boolean isNight);
    }

}
