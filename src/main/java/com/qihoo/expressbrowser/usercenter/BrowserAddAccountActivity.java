/*
 * A login screen for adding an account, built on LoginBaseActivity. It reads the intent's
 * "init_user" and "login_extra" extras, and it shows an account-status banner only when no initial
 * user is given and the app reports a non-zero account status. After a successful login it saves
 * the result and either opens PersonCenterActivity or broadcasts "action_login", depending on the
 * extra. If no login was handled, destroying the screen reports a cancellation. Every start and
 * finish plays the custom open or close transition.
 */
package com.qihoo.expressbrowser.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.PersonCenterActivity;

import unnamed.BrowserApp;
import unnamed.LoginBaseActivity;
import unnamed.LoginHelper;
import unnamed.LoginInfo;
import unnamed.LoginLauncher;
import unnamed.Logger;

public class BrowserAddAccountActivity extends LoginBaseActivity {
    Bundle loginExtra;

    @Override
    public void setupContentView(Bundle savedInstanceState) {
        setContentView(R.layout.qihoo_accounts_add_account_activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginHandled and loginSession are inherited. A screen that closes without completing a
        // login tells LoginHelper the session was canceled.
        if (!loginHandled) {
            LoginHelper.onLoginCanceled(this, loginSession);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        handleIntent(intent);

        // The intent must carry extras; a null bundle would throw on the next line.
        Bundle bundle = getIntent().getExtras();
        String userName = bundle.getString("init_user");
        loginExtra = getIntent().getBundleExtra("login_extra");

        LinearLayout layout = (LinearLayout) findViewById(R.id.qihoo_account_status_changed_lay);
        // A supplied initial user hides the status banner. Otherwise the banner shows only for a
        // non-zero account status.
        if (userName != null && !TextUtils.isEmpty(userName)) {
            Logger.d("ymt", "userName: " + userName);
            layout.setVisibility(View.GONE);
        } else {
            Logger.d("ymt", "account status: " + BrowserApp.getInstance().getAccountStatus());
            layout.setVisibility(
                    BrowserApp.getInstance().getAccountStatus() != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo loginResult) {
        saveLoginInfo(loginResult);
        LoginLauncher.getInstance().handleLogin(this, loginResult);

        Logger.d("ymt", "handleLoginSuccess, extraInfoFromSrc: " + loginExtra);
        if (loginExtra != null) {
            // A missing "login_destination" reads as 0. Destination 0 opens the person center with
            // the extra's launch mode. Destination 1 broadcasts "action_login" and hands the same
            // bundle back. Any other value opens the person center with no launch mode.
            switch (loginExtra.getInt("login_destination", 0)) {
                case 0:
                    int launchMode = loginExtra
                            .getInt("launch_mode", 0);
                    // User Center.
                    startActivity(new Intent(
                            BrowserAddAccountActivity.this,
                            PersonCenterActivity.class).putExtra(
                            "launch_mode", launchMode));
                    break;
                case 1:
                    Intent intent = new Intent("action_login");
                    intent.putExtra("login_extra", loginExtra);
                    sendBroadcast(intent);
                    break;
                default:
                    startActivity(new Intent(this, PersonCenterActivity.class));
                    break;
            }
        } else {
            startActivity(new Intent(this, PersonCenterActivity.class));
        }
        // Each branch ends here, so the screen closes after routing.
        finish();
    }

    @Override
    public void onLoginSuccessDirect(LoginInfo loginResult) {
        saveLoginInfo(loginResult);
        LoginLauncher.getInstance().handleLogin(this, loginResult);
        // User Center.
        int launchMode = (loginExtra == null) ? 0 : loginExtra
                .getInt("launch_mode", 0);
        startActivity(new Intent(BrowserAddAccountActivity.this,
                PersonCenterActivity.class).putExtra(
                "launch_mode", launchMode));
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        // Overriding startActivity makes every launch from this screen, including the routing
        // above, play the open animation.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    public void finish() {
        // The close animation is applied after super.finish so that it replaces the default exit
        // transition.
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }
}
