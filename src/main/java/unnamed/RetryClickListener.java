/*
 * Handles clicks on the error prompt: clears the activity's retry state, then reloads product info
 * for the keyword stored in url.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.BarCodeScanResultActivity;

class RetryClickListener implements View.OnClickListener {
    final ProductInfoCallback parent;
    final String url;

    RetryClickListener(ProductInfoCallback parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    public void onClick(View v) {
        BarCodeScanResultActivity.clearRetryState(parent.activity);
        BarCodeScanResultActivity.loadProductInfo(parent.activity, url);
    }
}
