/*
 * Makes a view click act like the system back press on the scan result screen.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.BarCodeScanResultActivity;

public class ScanResultBackListener implements View.OnClickListener {
    final BarCodeScanResultActivity activity;

    public ScanResultBackListener(BarCodeScanResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
