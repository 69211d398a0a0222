/*
 * Handles the result of the open-app dialog. When the box is ticked, it launches the stored
 * package name through PackageUtils2; otherwise it starts the handler's own intent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

class OpenAppCallback implements ConfirmCallback {
    final DeepLinkHandler owner;

    final String packageName;

    OpenAppCallback(DeepLinkHandler owner, String packageName) {

        this.owner = owner;
        this.packageName = packageName;
    }

    /**
     * Cancelling does nothing: the dialog closes and no app is opened.
     */
    @Override
    public void onCancel(DialogInterface dialog, int which) {
    }

    @Override
    public void onResult(DialogInterface dialog, int which, boolean isChecked) {
        try {
            if (isChecked) {
                dialog.dismiss();
                PackageUtils2.launchPackage(owner.context, packageName);
            } else {
                dialog.dismiss();
                // Flags are added only when the intent has none, and the change stays on the
                // intent shared with the handler.
                if (owner.intent.getFlags() == 0) {
                    owner.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                owner.context.startActivity(owner.intent);
            }
        } catch (Exception e) {
            // A SecurityException shows a toast, and other failures are logged with the package
            // name.
            if (e instanceof SecurityException) {
                ToastManager.getInstance().showToast(owner.context, "应用拒绝打开");
            } else {
                Log.e("OpenAppCallback", "Failed to open " + packageName, e);
            }
        }
    }
}
