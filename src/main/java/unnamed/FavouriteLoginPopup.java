/*
 * Shows a bottom-anchored login prompt over the given activity that slides up and hides itself
 * after five seconds. Its button leads to the user center or to the add-account flow. The
 * constructor inflates the views and applies the current theme before configuring the window. show
 * starts the slide-in and the countdown; hide runs the slide-out and FavouritePopupAnimEndListener
 * dismisses the window when it ends. contentView is package-visible and is read directly by
 * FavouritePopupAnimUpdater.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

public class FavouriteLoginPopup extends PopupWindow implements View.OnClickListener, ThemeObserver {
    View contentView;
    private Activity activity;
    private TextView titleView, subtitleView, actionView;
    private ImageView iconView;
    /**
     * Five-second countdown whose onFinish calls hide if the popup is still showing; the 10 ms
     * ticks do nothing.
     */
    private CountDownTimer hideTimer = new FavouritePopupTimer(this, 5000L, 10L);

    public FavouriteLoginPopup(Activity activity) {
        this.activity = activity;
        initViews();
        initWindow();
    }

    /**
     * Must run before initWindow, which hands contentView to the window. The theme call here needs
     * all four views already found.
     */
    private void initViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_login_favourite_popup, null);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        titleView = (TextView) contentView.findViewById(R.id.title);
        subtitleView = (TextView) contentView.findViewById(R.id.subtitle);
        actionView = (TextView) contentView.findViewById(R.id.action);
        actionView.setOnClickListener(this);
        onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

    private void initWindow() {
        setContentView(contentView);
        // 358 dp wide, no wider than the screen.
        setWidth(Math.min(DisplayUtils.dpToPx(activity, 358), activity.getResources().getDisplayMetrics().widthPixels));
        setHeight(DisplayUtils.dpToPx(activity, 96));
        setFocusable(false);
        // The interceptor consumes ACTION_OUTSIDE events, so a touch elsewhere does not dismiss
        // the popup. It leaves only through the timer, the button or dismissNow, and as a
        // non-focusable window it leaves key input with the activity.
        setTouchInterceptor(new FavouritePopupTouchListener(this));
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                // A nonzero id type is treated as signed in and opens the user center. Zero opens
                // add-account with extras marking 'favourite' as the source page.
                if (AccountManager.getInstance().getIdType() != 0) {
                    Intent intent = new Intent(activity, UserCenterActivity.class);
                    activity.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from_page", "favourite");
                    bundle.putInt("login_destination", 0);
                    bundle.putInt("launch_mode", 0);
                    LoginManager.getInstance().openAddAccount(activity, bundle);
                }
                // Cancelled before hide so the timer cannot start a second slide-out while this
                // one runs.
                hideTimer.cancel();
                hide();
                break;
            default:
        }
    }

    public void show() {
        // The guard keeps a repeat call from re-logging the show event or restarting the timer.
        if (isShowing())
            return;
        int height = new WindowInsetsHelper(activity).getInsets().getNavigationBarHeight();
        StatisticsUtil.trackEvent(activity, "LoginGuide_Favourite_Show");
        // Placed 48 dp above the navigation bar. For example, with a 126 px bar and 48 dp
        // converting to 144 px, the bottom offset is 270 px.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, height + DisplayUtils.dpToPx(activity, 48));
        // Runs from 1 to 0; the updater multiplies it by the content height, moving the view from
        // one full height down to its resting place.
        ValueAnimator animation = ObjectAnimator.ofFloat(1.0f, 0.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.addUpdateListener(new FavouritePopupAnimUpdater(this));
        animation.start();
        hideTimer.start();
    }

    /**
     * Reverse of show: translation goes from 0 to one full height down, and dismissal waits for
     * the end listener.
     */
    public void hide() {
        ValueAnimator animation = ObjectAnimator.ofFloat(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.addUpdateListener(new FavouritePopupContentUpdater(this));
        animation.addListener(new FavouritePopupAnimEndListener(this));
        animation.start();
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Display types 1 and 3 take the day resources and 4 the night ones. Any other type leaves
        // the current colours and backgrounds unchanged.
        switch (curModel.getDisplayType()) {
            case 3:
            case 1:
                titleView.setTextColor(activity.getResources().getColor(R.color.login_day_tips_title_color));
                subtitleView.setTextColor(activity.getResources().getColor(R.color.login_day_tips_subtitle_color));
                actionView.setTextColor(activity.getResources().getColor(R.color.login_day_tips_button_color));
                actionView.setBackgroundResource(R.drawable.day_tip_btn_border);
                contentView.setBackgroundResource(R.drawable.day_tips_bg);
                iconView.setBackgroundResource(R.drawable.day_tips_login_icon);
                break;
            case 4:
                titleView.setTextColor(activity.getResources().getColor(R.color.login_night_tips_title_color));
                subtitleView.setTextColor(activity.getResources().getColor(R.color.login_night_tips_subtitle_color));
                actionView.setTextColor(activity.getResources().getColor(R.color.login_night_tips_button_color));
                actionView.setBackgroundResource(R.drawable.night_tip_btn_border);
                contentView.setBackgroundResource(R.drawable.night_tips_bg);
                iconView.setBackgroundResource(R.drawable.night_tips_login_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Skips the slide-out animation; the timer is cancelled so it cannot fire afterwards.
     */
    public void dismissNow() {
        hideTimer.cancel();
        if (isShowing()) {
            dismiss();
        }
    }
}
