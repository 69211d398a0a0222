package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.download.ui.DownloadActivity;

/**
 * OK of the download confirm dialog: the download starts under the name in the dialog's name
 * field, into the download directory.
 */
public class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    final DownloadActivity activity;
    final EditText fileNameField;
    final String url;
    final String userAgent;
    final String mimeType;
    final long contentLength;
    final String cookie;

    public ConfirmDownloadClickListener(DownloadActivity activity, EditText fileNameField, String url, String userAgent,
                                        String mimeType, long contentLength, String cookie) {
        this.activity = activity;
        this.fileNameField = fileNameField;
        this.url = url;
        this.userAgent = userAgent;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.cookie = cookie;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = fileNameField.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastManager.getInstance().show(activity, R.string.download_local_invalid_file_name);
            return;
        }
        dialog.dismiss();
        DownloadActivity.startDownload(DownloadActivity.getActivityContext(activity), url, name, userAgent, mimeType,
                contentLength, cookie, AppSettings.getInstance().getDefaultDownloadDir());
    }
}
