package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.download.ui.DownloadActivity;
import com.qihoo360.mobilesafe.service.MobileSafeHelper;

/** "Download now" on the download page's offer of the mobile safe app: starts its download. */
public class StartDownloadClickListener implements DialogInterface.OnClickListener {
    private final DownloadActivity activity;

    public StartDownloadClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MobileSafeHelper.downloadMobileSafe();
    }
}
