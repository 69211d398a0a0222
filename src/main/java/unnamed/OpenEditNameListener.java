/*
 * Starts EditActivity for renaming the pending download. On a click the dialog becomes cancelable,
 * and the file name is split into a base name and an extension with a leading dot. Both go to the
 * activity with the DownloadParam and edit type 2, started for a result with request code 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;
import com.qihoo.expressbrowser.browser.usercenter.EditActivity;

/**
 * 打开文件名编辑页
 */
class OpenEditNameListener implements View.OnClickListener {
    final DownloadController owner;

    final ConfirmDialog dialog;
    final DownloadParam param;
    final Activity activity;

    OpenEditNameListener(DownloadController owner, ConfirmDialog dialog, DownloadParam param, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.param = param;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.setCancelable(true);
        String ext = ShareUtils.getExtension(param.fileName.toLowerCase());
        String extName = "." + ext;
        Intent editIntent = new Intent(activity, EditActivity.class);
        editIntent.putExtra("downloadParam", param);
        editIntent.putExtra("extName", extName);
        editIntent.putExtra("key_filename", param.fileName.replace(extName, ""));
        editIntent.putExtra("key_edit_type", 2);
        activity.startActivityForResult(editIntent, 1);
    }
}
