/*
 * Handles the negative button of the error-page auto-upload prompt. It turns auto upload off, logs
 * a statistics event, saves whether "don't remind again" was ticked and closes the prompt.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class AutoUploadCancelListener implements DialogInterface.OnClickListener {
    final CheckBox checkBox;

    final ConfirmDialog dialog;

    AutoUploadCancelListener(CheckBox checkBox, ConfirmDialog dialog) {

        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance().setErrorpageUpload(false);
        StatisticsUtil.trackEvent(AppContext.context,
                "so_error_auto_upload_confirm_cancel");

        // 记录si用户是否勾选了不在提示了
        AppSettings.getInstance().setErrorpageUploadNoremind(
                checkBox.isChecked());
        // The parameter named dialog shadows the field, so this.dialog is needed to dismiss the
        // stored ConfirmDialog.
        this.dialog.dismiss();
    }
}
