package unnamed;

import java.io.File;

final class PicDownloadCallback implements DownloadCallback {
    final ImageUrlCallback callback;
    final File targetFile;

    PicDownloadCallback(ImageUrlCallback callback, File cache) {
        this.callback = callback;
        this.targetFile = cache;
    }

    @Override
    public void onSuccess(File downloaded) {
        AdLog.printError(SplashAdLoader.TAG,
                "downloadTorchAdPic onSuccess " + (downloaded == null ? null : downloaded.getAbsolutePath()));
        if (downloaded != null) {
            try {
                if (downloaded.length() > 0 && this.callback != null) {
                    // Renaming puts the file under the name that loadSplashImage checks for a
                    // cache hit; only a non-empty download is kept.
                    boolean success = downloaded.renameTo(targetFile);
                    if (success)
                        this.callback.onImageResolved("file://" + targetFile.getAbsolutePath());
                    else
                        this.callback.onImageResolved(null);
                } else if (this.callback != null) {
                    this.callback.onImageResolved(null);
                }
            } catch (Exception e) {
                if (this.callback != null)
                    this.callback.onImageResolved(null);
            }
        } else if (this.callback != null) {
            this.callback.onImageResolved(null);
        }
    }

    /**
     * Progress is not used.
     */
    @Override
    public void onProgress(long total, long current) {
    }

    @Override
    public void onFailure(Throwable exception, int code, String errMsg) {
        AdLog.printError(SplashAdLoader.TAG,
                "downloadTorchAdPic onFailure errCode= " + code + " errorMessage= " + errMsg);
        if (this.callback != null)
            this.callback.onImageResolved(null);
    }
}
