package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.BrowserActivity;

/**
 * "Download in background" of the exit dialog: the browser goes to the back and the downloads
 * go on.
 */
public class DownloadBackgroundListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    public DownloadBackgroundListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.moveTaskToBack(true);
    }
}
