/*
 * Turns download events into UI changes on one suggestion row. It updates the progress bar's text
 * and progress and sets the holder's btnState, which ActionClickListener reads to choose the next
 * action. Events count only when the download id ends with the holder's bindId, the source url of
 * the bound suggestion, and each handled event is logged.
 */
package unnamed;

class DownloadCallback2 extends DownloadListener2 {
    final SugItemHolder holder;

    DownloadCallback2(SugItemHolder holder) {
        this.holder = holder;
    }

    @Override
    void onEvent(int event, String downloadId, Object... args) {
        // bindItem must have set bindId first, since endsWith needs a non-null argument.
        if(downloadId.endsWith(holder.bindId)) {
            String log = null;
            switch (event) {
                case 1:
                    log = "onDownload";
                    holder.progressBar.setProgressText(holder.context.getString(R.string.xun_app_progress_downloading));
                    holder.btnState = 1005;
                    break;
                case 3:
                    log = "onDownloadFinished";
                    // A String first argument is the apk path. It is stored on both views under
                    // the second key, where the install action reads it.
                    if(args != null && args.length > 0 && args[0] instanceof String) {
                        String apkPath = (String) args[0];
                        holder.progressBar.setTag(R.id.suggestion_holder_key2, apkPath);
                        holder.itemView.setTag(R.id.suggestion_holder_key2, apkPath);
                    }
                    holder.progressBar.finish();
                    holder.progressBar.setProgress(100.0f);
                    holder.progressBar.setProgressText(
                            holder.context.getString(R.string.xun_app_progress_install));
                    holder.btnState = 1004;
                    break;
                case 5:
                    log = "onDownloadPaused";
                    holder.progressBar.setProgressText(holder.context.getString(R.string.xun_app_progress_continue_download));
                    holder.btnState = 1006;
                    break;
                case 6:
                    log = "onDownloadResumed";
                    holder.progressBar.setProgressText(holder.context.getString(R.string.xun_app_progress_downloading));
                    holder.btnState = 1005;
                    break;
                // Failure resets the row to download at zero progress. The error code is logged
                // only when the first argument is an Integer; otherwise log stays null.
                case 4:
                    int errorCode = 0;
                    if(args != null && args.length > 0 && args[0] instanceof Integer) {
                        errorCode = (int) args[0];
                        log = "onDownloadFail - errorCode = " + errorCode;
                    }
                    holder.progressBar.setProgressText(holder.context.getString(R.string.xun_app_progress_download));
                    holder.progressBar.setProgress(0.0f);
                    holder.btnState = 1003;
                    break;
                case 2:
                    // Stores both sizes on the holder and shows current/total*100, truncated: 300
                    // of 1200 gives 25. With a total of 0 the float division yields Infinity or
                    // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                    if(args != null && args.length > 1 && args[0] instanceof Integer && args[1] instanceof Integer) {
                        holder.currentSize = (int) args[0];
                        holder.totalSize = (int) args[1];
                        log = "onProgressUpdate - progress = " + ((int) (((float) holder.currentSize / holder.totalSize) * 100));
                        holder.progressBar.setProgress((int) (((float) holder.currentSize / holder.totalSize) * 100));
                    }
                    break;
                // Cancel and install failure only set btnState back to download and leave the
                // bar's text unchanged.
                case 7:
                    log = "onDownloadCanceled";
                    holder.btnState = 1003;
                    break;
                // Install start, installing and no-apk events are only logged.
                case 8:
                    log = "onStartInstallApk";
                    break;
                case 9:
                    log = "onInstallingApk";
                    break;
                case 10:
                    log = "onApkInstalled";
                    holder.progressBar.setProgressText(holder.context.getString(R.string.xun_app_progress_open));
                    holder.btnState = 1001;
                    break;
                case 11:
                    log = "onApkInstallFailed";
                    holder.btnState = 1003;
                    break;
                case 12:
                    log = "onNoApk";
                    break;
                default:
                    log = "unknown";
                    break;
            }
            AppLogger.verbose("AppSug", "#callbackDownload : " + log + "- downloadId = " + downloadId);
        }
    }

    @Override
    void onFileChecked(String downloadId, String values) {
        if (downloadId.endsWith(holder.bindId)) {
            holder.updateProgressState(values);
        }
    }
}
