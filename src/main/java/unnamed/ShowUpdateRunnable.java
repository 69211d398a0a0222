package unnamed;

import android.app.Activity;

class ShowUpdateRunnable implements Runnable {
	
	final UpdateCheckTask owner;
	final boolean force;
	final int imgId;
	final int resId;
	final Activity activity;
	final VersionInfo result;
	
	ShowUpdateRunnable(UpdateCheckTask owner, boolean force, int imgId,
			int resId, Activity activity, VersionInfo result) {
		
		this.owner = owner;
		this.force = force;
		this.imgId = imgId;
		this.resId = resId;
		this.activity = activity;
		this.result = result;
		
	}

	@Override
	public void run() {
		owner.showUpdateDialog(force, imgId, resId, activity, result);
	}
}
