/*
 * Shows a small bottom-anchored login bubble that fades in, fades out by itself after five
 * seconds, and sends its button to the user center or the add-account flow. It is set up like
 * FavouriteLoginPopup: views and theme first, then window settings. show fades in and starts the
 * countdown; hide fades out and FrequentPopupAnimEndListener dismisses the window at the end. It
 * animates alpha rather than translation and logs a sync event on every button tap.
 */
package unnamed;

import android.animation.FloatEvaluator;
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

public class FrequentLoginPopup extends PopupWindow implements View.OnClickListener, ThemeObserver {
    private View contentView;
    private Activity activity;
    private TextView titleView, actionView;
    private ImageView iconView;
    /**
     * Five-second countdown; onFinish hides the bubble only if it is still showing.
     */
    private CountDownTimer hideTimer = new FrequentPopupTimer(this, 5000L, 10L);

    public FrequentLoginPopup(Activity activity) {
        this.activity = activity;
        initViews();
        initWindow();
    }

    /**
     * Runs before initWindow so contentView exists when set as the window content; the theme call
     * needs all three views found.
     */
    private void initViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_login_frequent_popup, null);
        iconView = (ImageView) contentView.findViewById(R.id.gg_bubble_icon);
        titleView = (TextView) contentView.findViewById(R.id.gg_bubble_title);
        actionView = (TextView) contentView.findViewById(R.id.gg_bubble_action);
        actionView.setOnClickListener(this);
        onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

    private void initWindow() {
        setContentView(contentView);
        // Fixed 232 x 30 dp; unlike the favourite popup, the width is not capped to the screen
        // width.
        setWidth(DisplayUtils.dpToPx(activity, 232));
        setHeight(DisplayUtils.dpToPx(activity, 30));
        setFocusable(false);
        // Consuming ACTION_OUTSIDE means touching elsewhere does not dismiss the bubble, while the
        // non-focusable window leaves input focus with the activity.
        setTouchInterceptor(new FrequentPopupTouchListener(this));
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gg_bubble_action:
                // A nonzero id type opens the user center; zero opens add-account tagged with
                // 'frequent' as the source page. Both paths then log the same sync event.
                if (AccountManager.getInstance().getIdType() != 0) {
                    Intent intent = new Intent(activity, UserCenterActivity.class);
                    activity.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from_page", "frequent");
                    bundle.putInt("login_destination", 0);
                    bundle.putInt("launch_mode", 0);
                    LoginManager.getInstance().openAddAccount(activity, bundle);
                }
                StatisticsUtil.trackEvent(activity, "LoginGuide_GGbubble_Sync");
                // Cancelled before hide so the timer cannot start a second fade-out.
                hideTimer.cancel();
                hide();
                break;
            default:
        }
    }

    public void show() {
        // Returns early when already shown, so the show event and the timer are not repeated.
        if (isShowing())
            return;
        int height = new WindowInsetsHelper(activity).getInsets().getNavigationBarHeight();
        StatisticsUtil.trackEvent(activity, "LoginGuide_GGbubble_Show");
        // Sits 78 dp above the navigation bar. For example, a 96 px bar plus 78 dp converting to
        // 156 px gives 252 px from the bottom.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, height + DisplayUtils.dpToPx(activity, 78));
        // Fades contentView from transparent to opaque over 300 ms, with FloatEvaluator
        // interpolating the alpha.
        ValueAnimator alpha = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
        alpha.setDuration(300);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setEvaluator(new FloatEvaluator());
        alpha.start();
        hideTimer.start();
    }

    /**
     * Fades out over 300 ms; the window is dismissed only when FrequentPopupAnimEndListener sees
     * the end.
     */
    public void hide() {
        ValueAnimator alpha = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.0f);
        alpha.setDuration(300);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.addListener(new FrequentPopupAnimEndListener(this));
        alpha.setEvaluator(new FloatEvaluator());
        alpha.start();
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Types 1 and 3 use the day resources and 4 the night ones; other values keep what is
        // already set.
        switch (curModel.getDisplayType()) {
            case 3:
            case 1:
                titleView.setTextColor(activity.getResources().getColor(R.color.login_day_gg_bubble_title_color));
                actionView.setTextColor(activity.getResources().getColor(R.color.login_day_gg_bubble_button_color));
                contentView.setBackgroundResource(R.drawable.day_gg_tip_border);
                iconView.setImageResource(R.drawable.day_gg_tip_icon);
                break;
            case 4:
                titleView.setTextColor(activity.getResources().getColor(R.color.login_night_gg_bubble_title_color));
                actionView.setTextColor(activity.getResources().getColor(R.color.login_night_gg_bubble_button_color));
                contentView.setBackgroundResource(R.drawable.night_gg_tip_border);
                iconView.setImageResource(R.drawable.night_gg_tip_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses at once and skips the fade, cancelling the timer first.
     */
    public void dismissNow() {
        hideTimer.cancel();
        if (isShowing()) {
            dismiss();
        }
    }
}
