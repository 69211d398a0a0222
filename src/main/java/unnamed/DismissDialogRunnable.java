/*
 * Dismisses the owning update task's loading dialog when run.
 */
package unnamed;

class DismissDialogRunnable implements Runnable {
	
	final UpdateCheckTask owner;
	
	DismissDialogRunnable(UpdateCheckTask owner) {
		
		this.owner = owner;
		
	}

	@Override
	public void run() {
		owner.dialog.dismiss();
	}

}
