/*
 * Handles the positive button of the error-page auto-upload prompt. It turns auto upload on,
 * reports the error for the held tab at once, saves the "don't remind again" choice and logs a
 * statistics event before closing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class AutoUploadConfirmListener implements DialogInterface.OnClickListener {
    final BrowserTab user;

    final CheckBox checkBox;

    final ConfirmDialog dialog;

    AutoUploadConfirmListener(BrowserTab user, CheckBox checkBox, ConfirmDialog dialog) {

        this.user = user;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance().setErrorpageUpload(true);
        NetStateReporter.reportError(user);
        // 记录si用户是否勾选了不在提示了
        AppSettings.getInstance().setErrorpageUploadNoremind(
                checkBox.isChecked());
        StatisticsUtil.trackEvent(AppContext.context,
                "so_error_auto_upload_confirm_ok");
        // Uses the stored ConfirmDialog field, not the shadowing parameter.
        this.dialog.dismiss();
    }
}
