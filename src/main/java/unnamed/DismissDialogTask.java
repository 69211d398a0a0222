/*
 * Closes the viewer's saving dialog if one is open and clears the reference, so a later run does
 * nothing.
 */
package unnamed;

class DismissDialogTask implements Runnable {

    final KantuImageViewer host;

    DismissDialogTask(KantuImageViewer kantuImageViewer) {
        this.host = kantuImageViewer;
    }

    @Override
    public void run() {
        if (this.host.savingDialog != null) {
            this.host.savingDialog.close(false);
            this.host.savingDialog = null;
        }
    }
}
