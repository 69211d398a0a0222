package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.usercenter.SelectAccountActivity;

/** "Log in with another account" on the account list: opens the sign-in page with the list's login extras, and closes the list. */
public class OpenLoginClickListener implements View.OnClickListener {
    private final SelectAccountActivity activity;

    public OpenLoginClickListener(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().startAddAccountActivity(activity, null, activity.loginExtra);
        activity.finish();
    }
}
