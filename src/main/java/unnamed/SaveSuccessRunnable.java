/*
 * Runs on the main thread after the image is written. It opens the saved file with FileOpener,
 * calls the page callback with true and shows the success toast.
 */
package unnamed;

import java.io.File;

class SaveSuccessRunnable implements Runnable {
    final ImageDownloadCallback owner;

    SaveSuccessRunnable(ImageDownloadCallback imageCallback) {
        owner = imageCallback;
    }

    @Override
    public void run() {
        // urls[0] holds the unique name set by ImageDownloadCallback, so the path points at the
        // file actually written.
        String filePath = AppSettings.getInstance().getDefaultDownloadDir() + File.separator
                + this.owner.urls[0];
        new FileOpener(AppContext.activity).open(filePath, null);
        String jsString = "javascript: " + this.owner.callbackName + "(" + String.valueOf(true) + ")";
        this.owner.owner.tabRef.get().getWebView().evaluateJavascript(jsString, null);
        ToastManager.getInstance().show(AppContext.activity, R.string.save_image_success);

    }
}
