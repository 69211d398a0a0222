/*
 * Handles a button press on the special-error dialog opened in LoginResultHandler.onSpecialError.
 * It first closes the controller's loadingDialog whatever the button. Then, for any button other
 * than close or cancel, it starts a download of the webinfo JSON's "downloadUrl", unless
 * DownloadHelper says to skip.
 */
package unnamed;

import android.app.Dialog;

import org.json.JSONObject;

class DownloadDialogListener implements DialogButtonCallback {
    @Override
    public void onButtonClick(Dialog dialog, int id) {
        // Dismissal runs before the id check, so the dialog is closed for every id, including the
        // ones that start nothing.
        DialogUtils.dismissDialog(handler.controller.fragment.getActivity(), handler.controller.loadingDialog);
        if (id != IdResources.qihoo_accounts_dialog_close && id != IdResources.qihoo_accounts_dialog_cancel) {
            if (!DownloadHelper.shouldSkipDownload(handler.controller.fragment.getActivity())) {
                DownloadHelper.startDownload(handler.controller.fragment.getActivity(), json.optString("downloadUrl"));
            }
        }
    }

    final JSONObject json;
    final LoginResultHandler handler;

    DownloadDialogListener(LoginResultHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }
}
