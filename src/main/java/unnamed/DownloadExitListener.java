package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.BrowserActivity;

/**
 * "Exit" of the exit dialog: the downloads are paused and the browser exits.
 */
public class DownloadExitListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    public DownloadExitListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ControllerHelper.from(activity).release();
        BrowserExitHelper.exit(activity);
    }
}
