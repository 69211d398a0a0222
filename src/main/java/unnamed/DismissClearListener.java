/*
 * When a dialog is dismissed, clears ProgressDialogManager's static dialog only if it is that same
 * dialog, so a newer tracked dialog is kept.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class DismissClearListener implements OnDismissListener {
	public void onDismiss(DialogInterface dialog) {
		if (ProgressDialogManager.dialog == dialog) {
			ProgressDialogManager.dialog = null;
		}
	}
}
