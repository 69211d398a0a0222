package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of a sign-in screen: builds its views, keeps the login extra it was opened with (the
 * session), and hears when a sign-in succeeded. A screen closed without a handled sign-in counts
 * as cancelled.
 */
public abstract class LoginBaseActivity extends Activity {
    /** The "login_extra" bundle the screen was opened with. */
    protected Bundle loginSession;
    /** True once a sign-in result was saved. */
    protected boolean loginHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(savedInstanceState);
        initViews(savedInstanceState);
    }

    public abstract void setupContentView(Bundle savedInstanceState);

    public abstract void initViews(Bundle savedInstanceState);

    /** A sign-in finished on this screen. */
    public abstract void onLoginSuccess(LoginInfo loginResult);

    /** A sign-in finished without this screen's own form (an account already on the device). */
    public abstract void onLoginSuccessDirect(LoginInfo loginResult);

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            loginSession = intent.getBundleExtra("login_extra");
        }
    }

    /** Hands the signed-in account back to the screen that opened this one. */
    protected void saveLoginInfo(LoginInfo info) {
        loginHandled = true;
        Intent result = new Intent();
        result.putExtra("KEY_LOGININFO_QID", info.qid);
        result.putExtra("KEY_LOGININFO_USERNAME", info.userName);
        result.putExtra("KEY_LOGININFO_Q", info.q);
        result.putExtra("KEY_LOGININFO_T", info.t);
        setResult(RESULT_OK, result);
    }
}
