package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Finishes the download of a self-run splash ad picture: the ".tmp" file is renamed to its
 * target name and the picture's path is stored for the url, so the next splash finds it.
 */
final class SelfAdPicDownloadCallback implements DownloadCallback {
    final File targetFile;
    final Context context;
    final String url;

    SelfAdPicDownloadCallback(File targetFile, Context context, String url) {
        this.targetFile = targetFile;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onSuccess(File downloaded) {
        if (downloaded == null || downloaded.length() <= 0) {
            return;
        }
        try {
            if (downloaded.renameTo(targetFile)) {
                CloudConfigStore.saveSelfAdPic(context, url, targetFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, int code, String message) {
    }
}
