package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/** The screen that hosts the sign-in pages; the pages hand their result to it. */
public abstract class AccountActivity extends FragmentActivity {

    /** Returns the signed-in account to the caller and closes. */
    public abstract void setAccountResult(TokenInfo result);

    public abstract void returnAccount(TokenInfo result);

    /** Closes with the exit animation, returning resultCode and result. */
    public abstract void closeWithAnimation(int resultCode, Intent result);
}
