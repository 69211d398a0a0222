/*
 * Shows a prepared screenshot share dialog when run; showScreenshotPage posts it with a delay on
 * the main thread.
 */
package unnamed;

final class DelayedScreenshotRunnable
        implements Runnable {
	final ScreenshotShareDialog screenshotDialog;
	
    DelayedScreenshotRunnable(ScreenshotShareDialog screenshotdialog) {
    	screenshotDialog = screenshotdialog;
    }

    public void run() {
        if(screenshotDialog!=null){
        	screenshotDialog.show();
        }
    }
}
