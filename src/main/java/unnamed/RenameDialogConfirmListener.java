/*
 * Handles the rename dialog's confirm button. It checks the name and the target folder, then
 * shortens and cleans the name. If the folder differs from the saved default, it becomes the new
 * default. Finally the download starts under that name and the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

/**
 * 重命名对话框确认按钮监听器
 */
class RenameDialogConfirmListener implements DialogInterface.OnClickListener {
    final DownloadController owner;

    final EditText nameEdit;
    final TextView pathView;
    final DownloadParam param;

    RenameDialogConfirmListener(DownloadController owner, EditText fileNameEditText,
                                TextView filePathTextView, DownloadParam param) {
        this.owner = owner;
        this.nameEdit = fileNameEditText;
        this.pathView = filePathTextView;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String name = nameEdit.getText().toString();
        if (!StringUtils.isEmpty(name) && name.trim().lastIndexOf(".") != 0) {
            // An empty or missing folder path stops here with a toast, and the dialog stays open.
            if (pathView.getText() == null || (pathView.getText() != null && TextUtils.isEmpty(pathView.getText().toString()))) {
                ToastManager.getInstance().show(AppContext.context, R.string.download_invalid_phone);
                return;
            }
            String fileName = nameEdit.getText().toString().trim();
            if (fileName.length() > 64) {
                // A 100-character name keeps its last 63 characters, so the extension at the end
                // survives.
                fileName = fileName.substring(fileName.length() - 63);
            }
            if (StringUtils.containsIllegalChars(fileName)) {
                fileName = StringUtils.sanitize(fileName);
            }
            // A folder that differs from the saved default is announced and stored before the
            // download starts.
            if (!pathView.getText().equals(AppSettings.getInstance().getDefaultDownloadDir())) {
                ToastManager.getInstance().show(AppContext.context, R.string.download_path_notify);
                AppSettings.getInstance().setDefaultDownloadDir(pathView.getText().toString());
            }
            owner.startDownloadNamed(AppContext.context, param, fileName);
            dialog.dismiss();
        } else {
            ToastManager.getInstance().show(AppContext.context, R.string.download_local_invalid_file_name);
        }
    }
}
