/*
 * Sends the back button of the text scan result screen to onBackPressed, so it behaves like the
 * system back key.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.TextScanResultActivity;

public class TextScanBackListener implements View.OnClickListener {
    final TextScanResultActivity activity;

    public TextScanBackListener(TextScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
