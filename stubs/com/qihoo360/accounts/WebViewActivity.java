// Stand-in for com.qihoo360.accounts.WebViewActivity: the account SDK's web page (binding a mobile number).
// The account service is not here, so the page answers "canceled" at once.
package com.qihoo360.accounts;

import android.app.Activity;
import android.os.Bundle;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
