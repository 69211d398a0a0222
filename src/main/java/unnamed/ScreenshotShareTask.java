/*
 * Runnable that the share panel posts with a delay; when it runs, it shows the screenshot share
 * dialog it was handed, using a fixed tag.
 */
package unnamed;

class ScreenshotShareTask implements Runnable {
    final SharePopDialog shareDialog;
    final ShareDialog screenshotPopup;

    ScreenshotShareTask(SharePopDialog dialog, ShareDialog popup) {
        this.shareDialog = dialog;
        this.screenshotPopup = popup;
    }

    @Override
    public void run() {
        this.screenshotPopup.showWithTag("SharePop_cutPop_Dialog");
    }
}
