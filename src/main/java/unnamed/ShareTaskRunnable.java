/*
 * A task that shows a prepared TextSharePopup, ignoring a null one. ShareTextListener posts it on
 * the main looper 100 ms after building it.
 */
package unnamed;

class ShareTaskRunnable implements Runnable {

    ShareTaskRunnable(ShareTextListener sharelistener, TextSharePopup shareTask) {
        shareListener = sharelistener;
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        if (shareTask != null)
            shareTask.show();
    }

    final ShareTextListener shareListener;
    final TextSharePopup shareTask;
}
