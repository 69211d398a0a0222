/*
 * Runs later on the loading dialog's handler. It either shows the update check's result through
 * showUpdateDialog or, when built with only an UpdateManager, dismisses that manager's dialog if
 * it is showing.
 */
package unnamed;

import android.app.Activity;

import com.qihoo.expressbrowser.component.update.UpdateManager;

public class ShowUpdateRunnable implements Runnable {
	
	final UpdateCheckTask owner;
	final boolean force;
	final int imgId;
	final int resId;
	final Activity activity;
	final VersionInfo result;
	UpdateManager manager;
	
	ShowUpdateRunnable(UpdateCheckTask owner, boolean force, int imgId,
			int resId, Activity activity, VersionInfo result) {
		
		this.owner = owner;
		this.force = force;
		this.imgId = imgId;
		this.resId = resId;
		this.activity = activity;
		this.result = result;
		
	}

	/** Closes the update dialog once its result has been shown for a while. */
	public ShowUpdateRunnable(UpdateManager manager) {
		this(null, false, 0, 0, null, null);
		this.manager = manager;
	}

	@Override
	public void run() {
		// The manager form leaves owner null, so this return is required.
		if (manager != null) {
			UpdateDialog dialog = UpdateManager.getDialog(manager);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			return;
		}
		owner.showUpdateDialog(force, imgId, resId, activity, result);
	}
}
