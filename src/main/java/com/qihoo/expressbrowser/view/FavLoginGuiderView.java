/*
 * A single login prompt added straight to the WindowManager near the bottom of the screen. Tapping
 * it opens the user centre for a signed-in account type, or the add-account flow otherwise, and
 * then dismisses it. show fades it in and posts handler message 0 after 5 s; calling show again
 * while it is attached only restarts that delay. dismiss notifies the listener, cancels the
 * fade-in and pending message, removes the view and clears sInstance, so the next show builds a
 * fresh view. Night-mode colours and images are picked once, when the view is built.
 */
package com.qihoo.expressbrowser.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.DensityUtils;
import unnamed.DismissHandler;
import unnamed.DismissListener3;
import unnamed.FadeOutListener;
import unnamed.LoginManager;
import unnamed.StatisticsUtil;
import unnamed.ThemeManager;

/**
 * 登录引导视图
 * 
 */
public class FavLoginGuiderView extends LinearLayout implements
        View.OnClickListener {
    private Context context;
    private View contentView;
    private TextView titleView;
    private ImageView iconView;
    private TextView subtitleView;

    /**
     * Runs on the main looper. scheduleDismiss and rescheduleDismiss post message 0 to it, and
     * dismiss removes that message.
     */
    private final DismissHandler handler;
    /**
     * Blocks repeated show calls on this instance. Cleared by dismiss, or when show fails.
     */
    private boolean showing;
    private final WindowManager windowManager;
    private ObjectAnimator fadeAnimator;
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed view.
     */
    private static volatile FavLoginGuiderView sInstance;
    DismissListener3 listener;

    public FavLoginGuiderView(Context c) {
        this(c, null);
    }

    public FavLoginGuiderView(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        handler = new DismissHandler(this, c.getMainLooper());
        windowManager=(WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater=LayoutInflater.from(c);
        contentView = inflater.inflate(R.layout.fav_login_guider_view, this,
                true);
        titleView =(TextView) contentView.findViewById(R.id.login_guider_title);
        iconView=(ImageView) contentView.findViewById(R.id.login_guider_icon);
        subtitleView=(TextView) contentView.findViewById(R.id.login_guider_subtitle);
        contentView.setOnClickListener(this);
        // The theme is read only here, when the view is constructed.
        if (ThemeManager.getInstance().isNightMode()) {
            contentView.setBackgroundResource(R.drawable.fav_login_view_background_night_mode);
            titleView.setTextColor(getResources().getColor(R.color.favorite_toast_title_color_night_mode));
            subtitleView.setTextColor(getResources().getColor(R.color.favorite_toast_subtitle_color_night_mode));
            iconView.setImageResource(R.drawable.login_guide_hint_night_mode);
        } else {
            contentView.setBackgroundResource(R.drawable.fav_login_view_background);
            titleView.setTextColor(getResources().getColor(R.color.favorite_toast_title_color));
            subtitleView.setTextColor(getResources().getColor(R.color.favorite_toast_subtitle_color));
            iconView.setImageResource(R.drawable.login_guide_hint);
        }
    }

    @Override
    public void onClick(View view){
        // Exceptions from tracking or launching are printed and swallowed, so the prompt is
        // dismissed either way.
        try {
            StatisticsUtil.trackEvent(context, "LoginGuide_Favourite_toast_Login");
            // A non-zero id type opens the user centre. Zero opens the add-account flow, with
            // extras naming the favourite page as its origin.
            if (AccountManager.getInstance().getIdType() != 0) {
                Intent intent = new Intent(AppContext.context,
                        UserCenterActivity.class);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("from_page",
                        "favourite");
                bundle.putInt("login_destination", 0);
                bundle.putInt("launch_mode", 0);
                LoginManager.getInstance().openAddAccount(
                        AppContext.context, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    public void scheduleDismiss() {
        this.handler.sendEmptyMessageDelayed(0, 5000L);
    }

    public void rescheduleDismiss() {
        // Removing first keeps a single pending message, so a repeated show extends the 5-second
        // lifetime instead of stacking timers.
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, 5000L);
    }

    public View getAnimView(){
        return contentView;
    }

    /**
     * Fades the singleton's content from opaque to clear over 300 ms, and does nothing if no
     * instance is attached. FadeOutListener is given this view.
     */
    private void animateOut(){
        if (sInstance != null && sInstance.getParent() != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    sInstance.contentView, "alpha", new float[] { 1.0F, 0.0F });
            animator.addListener(new FadeOutListener(this));
            animator.setDuration(300L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    public static void fadeOut(FavLoginGuiderView view) {
        view.animateOut();
    }

    /**
     * Double-checked creation. After each dismiss, the next caller's context is the one the new
     * view keeps.
     */
    public static FavLoginGuiderView getInstance(Context c) {
        if (sInstance == null) {
            synchronized (com.qihoo.expressbrowser.view.FavLoginGuiderView.class) {
                if (sInstance == null) {
                    sInstance = new FavLoginGuiderView(c);
                }
            }
        }
        return sInstance;
    }

    public void setListener(DismissListener3 dismissListener) {
        listener = dismissListener;
    }

    public void dismiss() {
        showing = false;
        if (listener != null) {
            listener.onDismiss();
        }
        // Cancelling the fade-in stops it from animating a view that is about to be removed.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        handler.removeMessages(0);
        // Removes the view only when it is attached, using the window manager captured at
        // construction. Clearing sInstance makes the next getInstance build a new view.
        if (sInstance != null && sInstance.getParent() != null) {
            windowManager.removeView(sInstance);
            sInstance = null;
            return;
        }
    }

    public void show(Context c) {
        // Ignores a null context, and ignores calls while this instance is marked as showing.
        if (c == null || showing) {
            return;
        }
        try {
            showing = true;
            FavLoginGuiderView guiderView = FavLoginGuiderView.getInstance(c);
            // The singleton is already in a window, so only its dismiss delay restarts.
            if (guiderView.getParent() != null) {
                guiderView.rescheduleDismiss();
                return;
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.flags = 1320;
            params.type = 1000;
            // The window type depends on whether the platform is below API 19.
            if (Build.VERSION.SDK_INT < 19){
                params.type = 2003;
            }

            params.format = -3;
            params.width = -2;
            params.height = -2;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.x = 0;
            // With BOTTOM gravity, y raises the prompt 78 dp above the bottom edge.
            params.y = DensityUtils.dpToPx(c, 78.0F);
            params.alpha = 1.0F;

            WindowManager systemWindowManager = (WindowManager) c
                    .getSystemService("window");
            if (systemWindowManager != null) {
                systemWindowManager.addView(guiderView, params);
            }
            // Fades in from clear to opaque over 300 ms. It is kept in fadeAnimator so dismiss can
            // cancel it.
            fadeAnimator = ObjectAnimator.ofFloat(
                    guiderView.getAnimView(), "alpha",
                    new float[] { 0.0F, 1.0F }).setDuration(300L);
            fadeAnimator.setInterpolator(new DecelerateInterpolator());
            fadeAnimator.start();
            guiderView.scheduleDismiss();
            return;
        } catch (Exception e) {
            // Any failure while adding the window resets the flag, so a later show can try again.
            showing = false;
            e.printStackTrace();
        }
    }
}
