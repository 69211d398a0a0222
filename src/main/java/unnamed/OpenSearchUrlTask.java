package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.BarCodeScanResultActivity;

public class OpenSearchUrlTask implements Runnable {
    final BarCodeScanResultActivity activity;

    public OpenSearchUrlTask(BarCodeScanResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the browser on a page built from the scanned content.
     * FLAG_ACTIVITY_NEW_TASK is needed when starting from the application context.
     */
    public void run() {
        String url = BarcodeUrlFactory.buildShowUrl(BarCodeScanResultActivity.getScanContent(activity));
        Intent intent = new Intent(AppContext.context, BrowserActivity.class);
        intent.setAction("android.intent.action.SEARCH");
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(intent);
    }
}
