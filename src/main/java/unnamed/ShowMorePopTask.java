/*
 * Delayed task that shows the current share sheet with a fixed tag, doing nothing when no sheet
 * instance exists.
 */
package unnamed;

class ShowMorePopTask implements Runnable {
    final SharePopDialog dialog;

    ShowMorePopTask(SharePopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (ShareSheetDialog.getCurrentInstance() != null) {
            ShareSheetDialog.getCurrentInstance().showWithTag("SharePop_showMorePop");
        }
    }
}
