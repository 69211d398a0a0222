/*
 * Animates a loading label by cycling the dots text. Each message reposts message 0 through the
 * activity's dots handler 500 ms later, so the cycle runs until that message is removed from the
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.expressbrowser.activity.BarCodeScanResultActivity;

public class LoadingDotsHandler extends Handler {
    final BarCodeScanResultActivity activity;
    String[] dots = new String[]{".", "..", "..."};
    int dotIndex = 0;

    public LoadingDotsHandler(BarCodeScanResultActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        BarCodeScanResultActivity.getStatusView(activity).setText(activity.getString(R.string.barcode_loading));
        BarCodeScanResultActivity.getDotsView(activity).setText(this.dots[this.dotIndex]);
        BarCodeScanResultActivity.getDotsHandler(activity).sendEmptyMessageDelayed(0, 500);
        this.dotIndex++;
        // The index wraps from 2 back to 0, so the texts run ".", "..", "...", "." and so on.
        if (this.dotIndex >= this.dots.length) {
            this.dotIndex = 0;
        }
    }
}
