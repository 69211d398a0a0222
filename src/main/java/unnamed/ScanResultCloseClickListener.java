/*
 * Finishes the scan result screen with result -1 (RESULT_OK), then posts the about-page opener to
 * the main thread.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.BarCodeScanResultActivity;

public class ScanResultCloseClickListener implements View.OnClickListener {
    final BarCodeScanResultActivity activity;

    public ScanResultCloseClickListener(BarCodeScanResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setResult(-1);
        activity.finish();
        ThreadPoolManager.getInstance().postMain(new OpenAboutPageTask(this));
    }
}
