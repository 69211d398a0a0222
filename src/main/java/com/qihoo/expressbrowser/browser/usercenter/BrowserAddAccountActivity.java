/*
 * Launches the account SDK's login screen for a caller and handles the account that comes back,
 * then always finishes. parseIntent reads a request serial number and an optional login_extra
 * bundle from the caller. onCreate starts SsoAddAccountActivity with request code 161.
 * onActivityResult sends a returned account to handleLoginSuccess for code 161 or to
 * handleAccountBound for code 193; these notify LoginManager and may log statistics, broadcast or
 * open the user center. The loginSucceeded flag decides in onDestroy whether the account service
 * is told the request was cancelled, and only a successful login sets it.
 */
package com.qihoo.expressbrowser.browser.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.expressbrowser.R;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.sso.SsoAddAccountActivity;

import java.util.HashMap;

import unnamed.AccountServiceClient;
import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.LoginManager;
import unnamed.PluginLauncher;
import unnamed.RegisterStyleConfig;
import unnamed.StatisticsUtil;
import unnamed.ThemeManager;

/**
 * 启动账号SDK的登录界面，并处理登录或绑定结果的Activity
 */
public class BrowserAddAccountActivity extends BaseActivity2 {
    /**
     * Serial number from the caller's request_sn extra, 0 when absent; passed back to the account
     * service on cancellation.
     */
    private long requestSn;
    /**
     * Set only in handleLoginSuccess; while it is false, onDestroy reports the request as
     * cancelled.
     */
    private boolean loginSucceeded;
    /**
     * The caller's login_extra bundle, or null; it drives the sign-in flag, the statistics and the
     * navigation after login.
     */
    Bundle loginExtra;
    /**
     * True only when login_extra carries launch_login_mode 1; the caller then decides on
     * navigation itself.
     */
    private boolean launchFromNewsComment = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every teardown, including after finish() in onActivityResult, so a user who
        // backs out without an account still produces a cancel notice for requestSn.
        if (!loginSucceeded) {
            // 当没有登录成功也要通知账户SDK
            AccountServiceClient.sendOperationCanceled(this, requestSn);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed before the restore check so the fields are filled even when the activity is
        // recreated.
        parseIntent();
        // On recreation the login screen started earlier is still pending, and launching it again
        // would open a second copy; its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }

        // Style bundle for the SDK login screen, taking night mode from the current theme and
        // fullscreen from the settings.
        Bundle extras = RegisterStyleConfig.createEmailRegisterStyle(this)
                .setBindPhoneText(this.getString(R.string.user_center_bind_phone))
                .setMoreLoginTitle(this.getString(R.string.account_more_login_title))
                .setNightMode(ThemeManager.getInstance().isNightMode())
                .setFullscreen(AppSettings.getInstance().computeFullscreen())
                .build();

        Intent intent = new Intent();
        intent.setClass(this, SsoAddAccountActivity.class);
        intent.putExtras(extras);
        this.startActivityForResult(intent, 161);
        // Zero enter and exit animations, so this screen switches straight to the login screen.
        overridePendingTransition(0,0);
    }

    public void parseIntent() {
        if (getIntent() != null) {
            requestSn = getIntent().getLongExtra("request_sn", 0);
            Bundle bundle = getIntent().getBundleExtra("login_extra");
            if (bundle != null) {
                // A missing key falls back to -1, so only an explicit 1 sets the flag; mode 0, for
                // example, leaves it false.
                launchFromNewsComment = (bundle.getInt("launch_login_mode", -1) == 1) ? true : false;
            }
            // The same bundle is kept for handleLoginSuccess.
            loginExtra = getIntent().getBundleExtra("login_extra");
        }
    }

    /**
     * 在登录成功以后，处理从哪里登陆的然后进行响应的跳转
     * @param account
     */
    public void handleLoginSuccess(QihooAccount account) {
        // Set first so that onDestroy skips the cancel notice for this request.
        loginSucceeded = true;

        boolean extraInfoFromSignIn = false;
        if (null != loginExtra) {
            extraInfoFromSignIn = loginExtra.getBoolean("from_sign", false);
        }
        LoginManager.getInstance().onLoginSuccess(this, account, extraInfoFromSignIn);

        AppLogger.info("ymt", "handleLoginSuccess, extraInfoFromSrc: " + loginExtra + " mLaunchFromNewsComment=" + launchFromNewsComment);

        // A switch on a null String throws NullPointerException, so a null type becomes the empty
        // string and lands in the default branch.
        String accountType = (account.g() != null) ? account.g() : "";
        final HashMap<String, String> map = new HashMap<String, String>();
        switch (accountType) {
            case "qq":
                map.put("AccountType", "qq");
                break;
            case "weixin":
                map.put("AccountType", "weixin");
                break;
            // The SDK type Sina is reported under the label weibo, and any unlisted type,
            // including the empty string, counts as 360default.
            case "Sina":
                map.put("AccountType", "weibo");
                break;
            default:
                map.put("AccountType", "360default");
                break;
        }
        StatisticsUtil.trackEvent("user_login_daily", map);

        // 登录成功后需要跳转
        if (null != loginExtra) {
            // 如果是从评论过来的， 由调用方自行决定是否要跳转
            if (!launchFromNewsComment) {
                // An absent key gives 0, which like 3 leads to no navigation; 1 broadcasts
                // action_login with the extras, 5 queries the integral plugin, and any other value
                // opens the user center.
                int loginDest = loginExtra.getInt("login_destination", 0);
                String loginFromPage = loginExtra.getString("from_page");
                // Only the frequent and favourite source pages log a guide-success event; other
                // pages log nothing here.
                if (!TextUtils.isEmpty(loginFromPage)) {
                    if ("frequent".equals(loginFromPage)) {
                        StatisticsUtil.trackEvent(this, "LoginGuide_GG_loginsuccess");
                    } else if ("favourite".equals(loginFromPage)) {
                        StatisticsUtil.trackEvent(this, "LoginGuide_Favourite_loginsuccess");
                    }
                }
                switch (loginDest) {
                    case 0:
                    case 3:
                        break;
                    case 1:
                        Intent intent = new Intent("action_login");
                        intent.putExtra("login_extra", loginExtra);
                        this.sendBroadcast(intent);
                        break;
                    case 5:
                        PluginLauncher.isPluginInstalled(AppContext.integralPlugin);
                        break;
                    default:
                        this.startActivity(new Intent(this, UserCenterActivity.class));
                        break;
                }
            }
        } else {
            // Without extras there is no caller context, so the user center opens by default.
            this.startActivity(new Intent(this, UserCenterActivity.class));
        }
    }

    /**
     * 帐号绑定成功后，需要对相应的业务进行处理
     *
     * @param account
     */
    public void handleAccountBound(QihooAccount account) {
        // Binding reuses the login-success path with the sign-in flag false and always opens the
        // user center afterwards; loginSucceeded is not set here.
        LoginManager.getInstance().onLoginSuccess(this, account, false);
        this.startActivity(new Intent(this, UserCenterActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            AppLogger.info("BrowserAddAccountAct", "onActivityResult requestCode=" + requestCode + "data=" + data.getParcelableExtra("data"));
        } else {
            AppLogger.info("BrowserAddAccountAct", "onActivityResult requestCode=" + requestCode + "data=null");

        }
        // 161 matches the request made in onCreate and 193 is handled only here; a missing intent
        // or account skips the handler.
        switch (requestCode) {
            case 161:
                if (data != null) {
                    QihooAccount qihooAccount = data.getParcelableExtra("data");
                    if (qihooAccount != null) {
                        handleLoginSuccess(qihooAccount);
                    }
                }
                break;
            case 193:
                if (data != null) {
                    QihooAccount qihooAccount = data
                            .getParcelableExtra("data");
                    if (qihooAccount != null) {
                        handleAccountBound(qihooAccount);
                    }
                }
                break;
            default:
                break;
        }
        // Finishes for every request and result code, cancellation included, and the teardown then
        // runs the cancel check in onDestroy.
        finish();
        overridePendingTransition(0, 0);
    }

}
