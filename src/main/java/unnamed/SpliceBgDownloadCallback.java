/*
 * Download callback for one splice background. On success it renames the downloaded temporary file
 * onto the final file and records the final path under the picture URL held in key.
 */
package unnamed;

import android.content.Context;

import java.io.File;

final class SpliceBgDownloadCallback implements DownloadCallback {

  final File file;
  final Context context;
  final String key;

  SpliceBgDownloadCallback(File file, Context context, String key) {
    this.file = file;
    this.context = context;
    this.key = key;
  }

  @Override
  public void onSuccess(File file2) {
    AdLog.printError("adsplice", "downloadSpliceBgPic onSuccess "
        + (file2 == null ? null : file2.getAbsolutePath()));
    if (file2 != null) {
      try {
        // An empty download or a failed rename leaves no recorded path for the URL.
        if (file2.length() > 0) {
          boolean renamed = file2.renameTo(file);
          if (renamed) {
            CloudConfigStore.saveSpliceBgPic(context, key, file.getAbsolutePath());
          }
        }
      } catch (Exception e) {
        AdLog.error("adsplice", "downloadSpliceBgPic onSuccess Exception:", e);
      }
    }
  }

  @Override
  public void onProgress(long curSize, long totalSize) {
    AdLog.printError("adsplice", "downloadSpliceBgPic onProgress " + curSize + "/" + totalSize);
  }

  @Override
  public void onFailure(Throwable throwable, int errCode, String errorMessage) {
    AdLog.printError("adsplice",
        "downloadSpliceBgPic onFailure errCode= " + errCode + " errorMessage= " + errorMessage);
    // This checks the final file, not the temporary one; length() is 0 for a missing file, so an
    // absent or empty final file is deleted.
    long fileSize = file.length();
    if (fileSize <= 0) {
      file.delete();
    }
  }

}
