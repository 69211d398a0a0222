// Stand-in for com.qihoo360.accounts.sso.SsoAddAccountActivity: the account SDK's sign-in screen.
// The sign-in service is not here, so every sign-in is refused: the screen answers "canceled" at once.
package com.qihoo360.accounts.sso;

import android.app.Activity;
import android.os.Bundle;

public class SsoAddAccountActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
