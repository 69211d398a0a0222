/*
 * Runs on the main thread after a failed download or write. It calls the page callback with false
 * through ImageSaveHandler's tab and shows the failure toast.
 */
package unnamed;

class SaveFailureRunnable implements Runnable {
    final ImageDownloadCallback owner;

    SaveFailureRunnable(ImageDownloadCallback imageCallback) {
        owner = imageCallback;
    }

    @Override
    public void run() {
        String jsString = "javascript: " + this.owner.callbackName + "(" + String.valueOf(false) + ")";
        this.owner.owner.tabRef.get().getWebView().evaluateJavascript(jsString, null);
        ToastManager.getInstance().show(AppContext.activity, R.string.save_image_failure);
    }
}
