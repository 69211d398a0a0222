/*
 * Hosts the add-account flow as a bottom sheet: onCreate reads launch extras for night mode and
 * full-page display, builds a swipe-to-dismiss container with rounded top corners, and puts
 * SmsPhoneLoginFragment in it. Later screens are fragments swapped inside the container id, and
 * BackStackChangeListener keeps the swipe layout in step with them. A result leaves directly
 * through setAccountResult or returnAccount, or animated through closeWithAnimation and
 * CloseAnimationListener. finish is overridden, so every exit resets the shared
 * ActivityResultRouter, which also gets each onActivityResult and a notice on onStop.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo360.accounts.ui.widget.RcFrameLayout;
import com.qihoo360.accounts.ui.widget.SwipeBackLayout;

import java.util.List;

public class AddAccountActivity extends AccountActivity implements SwipeCallback {

    private RcFrameLayout    containerView;
    SwipeBackLayout swipeBackLayout;
    private View             translucentView;

    /**
     * for intent
     */
    private Bundle arguments;

    /**
     * exiting flag
     */
    private boolean exiting = false;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        NotchUtil.applyNotch(getWindow());
        //注册dialog
        registerDialogs();

        // Extras must be present: each flag below is read straight from this Bundle, so a launch
        // without extras fails at the first getBoolean.
        arguments = getIntent().getExtras();
        // onArgumentsParsed is an empty hook here; a subclass sees the raw extras before the theme
        // is chosen.
        onArgumentsParsed(arguments);

        //切换app主题 必须要在setContentView前执行。
        int theme = arguments.getBoolean("qihoo_accounts_is_night_mode") ? StyleResourceIds.QihooAccountNightMode
                : StyleResourceIds.QihooAccountDayMode;
        setTheme(theme);

        // Full screen needs both the full-page extra and a false notch-portrait check; if either
        // fails, the transparent status bar branch runs instead.
        boolean needFullScreen = arguments.getBoolean("qihoo_account_is_full_page") && !NotchUtil.isNotchPortrait(this);
        if (needFullScreen) {
            DisplayUtils.setFullScreen(this); // 设置全面屏 需要在 setContentView 之前调用
        } else {
            DisplayUtils.setStatusBarTransparent(this);// 设置状态栏透明
            if (Build.VERSION.SDK_INT >= 21) {  //设置顶部状态栏颜色(半透黑)
                Window window = getWindow();
                // setStatusBarColor only takes effect once FLAG_TRANSLUCENT_STATUS is cleared and
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these two calls must come first.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(ColorIds.qihoo_accounts_alpha_black_bg));
            }
        }

        setContentView(LayoutResources.activity_add_account);

        // find views
        translucentView = findViewById(ViewIds.qihoo_accounts_translucent_view);
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout rootView = (LinearLayout) findViewById(ViewIds.qihoo_accounts_linear_layout_content);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setOnSwipeBackListener(this);

        // The id set on this container is the one every fragment transaction in this flow targets,
        // here and in BaseLoginViewFragment.showFragment, so it must be in place before the
        // replace below.
        containerView = new RcFrameLayout(this);

        // Only the two top corners are rounded: 10dp in pixels, about 30px on a density-3 screen.
        int cornerRadius = DisplayUtils2.dipToPx(this, 10.0F);
        containerView.setCornerRadius(cornerRadius, cornerRadius, 0, 0);

        containerView.setId(ViewIds.qihoo_account_container_view);
        swipeBackLayout.addView(containerView, params);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(swipeBackLayout, layoutParams);

        // apply animations
        Animation enterAnimation = AnimationUtils.loadAnimation(this, AnimIds.dialog_enter);
        // The sheet plays the dialog enter animation while the translucent view fades in;
        // closeWithAnimation plays the matching exit pair.
        containerView.startAnimation(enterAnimation);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        translucentView.startAnimation(fadeInAnimation);

        // add actual view to container
        Bundle toPass = new Bundle(arguments);
        // The first fragment gets a copy of the extras, so entries it adds to or removes from its
        // arguments do not touch this.arguments.
        SmsPhoneLoginFragment initial = new SmsPhoneLoginFragment();
        initial.setArguments(toPass);
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        // There is no enter animation for the first screen, because the container's own enter
        // animation already brings it in; the other three apply when it is later replaced or
        // popped.
        transaction.setCustomAnimations(0, AnimIds.slide_to_left, AnimIds.slide_from_left, AnimIds.slide_to_right);
        // 4097: 打开 Fragment 的过渡效果
        transaction.setTransition(4097);
        transaction.replace(ViewIds.qihoo_account_container_view, initial, SmsPhoneLoginFragment.class.getName());
        // The initial screen is also put on the back stack, so the stack is not empty from the
        // start.
        transaction.addToBackStack((String) null);
        // commitAllowingStateLoss avoids the exception commit would throw if state were already
        // saved, at the cost that this transaction could be lost on restore.
        transaction.commitAllowingStateLoss();

        // The listener forwards each later back stack change to swipeBackLayout.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this));
    }

    /**
     * dialog 注册
     */
    private void registerDialogs() {
        /*
         * 注册加载Dialog为LoadingDialogView类
         */
        ProgressDialogHelper.getInstance().setDialogClass(LoadingDialogView.class);

        /*
         * 注册错误Dialog为ErrorDialogView类
         */
        DialogHelper.getInstance().setDialogClass(ErrorDialogView.class);
        // With this line, loading, error and prompt dialogs built through these helpers use
        // LoadingDialogView, ErrorDialogView and PromptDialogView.
        AccountDialogFactory.getInstance().setDialogClass(PromptDialogView.class);
    }

    /**
     * Empty hook called from onCreate with the launch extras, before the theme is applied.
     */
    public void onArgumentsParsed(Bundle arguments2) {
    }

    @Override
    public void onSwipeFinished() {
        // The keyboard is hidden when a swipe ends and on every move, so no soft keyboard stays
        // over the sheet while it is dragged.
        KeyboardUtils2.hideKeyboard(this);
    }

    @Override
    public void onSwipeMoved(float d, float screenRatio) {
        KeyboardUtils2.hideKeyboard(this);
    }

    /**
     * Ends the screen at once with RESULT_OK and result.toAccount() under the "data" extra; no
     * exit animation plays, and result must not be null.
     */
    public void setAccountResult(TokenInfo result) {
        Intent data = new Intent();
        data.putExtra("data", result.toAccount());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Identical to setAccountResult.
     */
    public void returnAccount(TokenInfo result) {
        Intent data = new Intent();
        data.putExtra("data", result.toAccount());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is also hidden on each return to the foreground.
        KeyboardUtils2.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every router call here passes the application context rather than the activity.
        ActivityResultRouter.getInstance(getApplicationContext()).notifyStopped();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountryStore.resetCountry(this);
    }

    @Override
    public void finish() {
        // Because finish is overridden, every exit, including the animated close and
        // setAccountResult, resets the router before the activity finishes.
        ActivityResultRouter.getInstance(getApplicationContext()).reset();
        super.finish();
    }

    /**
     * 获得当前显示的fragement
     */
    public Fragment getTopFragment() {
        // Walks the list from the end and returns the first fragment that is added and visible,
        // which is the last such entry. It returns null when the list is null or no entry
        // qualifies. E.g. [login (hidden), country (visible)] gives country.
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (fs != null) {
            for (int i = fs.size() - 1; i >= 0; i--) {
                Fragment f = fs.get(i);

                if (f != null && f.isAdded() && f.isVisible()) {
                    return f;
                }
            }
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The router sees the result before the superclass handles it.
        ActivityResultRouter.getInstance(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first tries the fragment stack. Only when that returns false does the screen
            // close with RESULT_CANCELED and no data. Exceptions are logged, not thrown.
            if (!FragmentStackHelper.popAcceptingFragment(getSupportFragmentManager())) {
                closeWithAnimation(Activity.RESULT_CANCELED, null);
            }
        } catch (Exception e) {
            AppLog.warn("AddAccountActivity", "onBackPressed", e);
        }
    }

    public void closeWithAnimation(int resultCode, Intent result) {
        // exiting is never cleared, so only the first call animates and schedules a result; later
        // calls, such as a second back press during the animation, are ignored.
        if (!exiting) {
            exiting = true;

            Animation exitAnimation = AnimationUtils.loadAnimation(this, AnimIds.dialog_exit);
            // fillAfter keeps both views in their end state until finish, so the sheet does not
            // snap back between the end of the animation and the window closing.
            exitAnimation.setFillAfter(true);
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            fadeOutAnimation.setFillAfter(true);

            containerView.startAnimation(exitAnimation);
            translucentView.startAnimation(fadeOutAnimation);

            // The listener sits only on the sheet's exit animation: when it ends, resultCode and
            // result are applied and the activity finishes, without waiting on the fade-out.
            exitAnimation.setAnimationListener(new CloseAnimationListener(this, resultCode, result));
        }
    }
}
