/*
 * Receives the download stream started by ImageSaveHandler.saveImage. It writes the stream to a
 * unique file in the default download directory, then posts a success or failure runnable to the
 * main thread. Those runnables report the outcome to the page callback. urls is a one-element
 * array shared with those runnables so they see the final file name.
 */
package unnamed;

import okio.BufferedSink;

import okio.Okio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class ImageDownloadCallback extends AsyncDownloadTask {
    final ImageSaveHandler owner;
    final String[] urls;
    final String callbackName;

    ImageDownloadCallback(ImageSaveHandler imageSaveHandler, String[] urls, String callbackName) {
        owner = imageSaveHandler;
        this.urls = urls;
        this.callbackName = callbackName;
    }

    @Override
    protected void onStreamReady(String text, InputStream input) {
        try {
            // Replaces urls[0] with the unique name, so SaveSuccessRunnable opens the file that
            // was actually written rather than the requested name.
            urls[0] = DownloadFileUtils.uniqueFileName(AppSettings.getInstance().getDefaultDownloadDir(), urls[0]);
            File f = new File(AppSettings.getInstance().getDefaultDownloadDir(), urls[0]);
            if (!f.exists()) {
                f.createNewFile();
            }
            // The sink is closed in finally. Any exception from creating, writing or flushing the
            // file posts the failure runnable.
            BufferedSink sink = Okio.buffer(Okio.sink(new FileOutputStream(f)));
            try {
                sink.writeAll(Okio.source(input));
                sink.flush();
            } finally {
                sink.close();
            }

            ThreadPoolManager.getInstance().postMain(new SaveSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            ThreadPoolManager.getInstance().postMain(new SaveFailureRunnable(this));
        }
    }

    @Override
    protected void onDownloadFailed(String text, String url) {
        ThreadPoolManager.getInstance().postMain(new SaveFailureRunnable(this));
    }
}
