package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DownloadCallbacks {

    public static void sendOnDownload(String downLoadId) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onDownload(id=" + downLoadId + ")",
                new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOAD");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    /**
     * 进度回调
     *
     * @param progress
     */
    public static void sendProgressUpdate(final String downLoadId, final int progress) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onProgressUpdate()(id=" + downLoadId + "), progress=" + progress + ")",
                new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONPROGRESSUPDATE");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        args.putInt("KEY_PROGRESS", progress);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    /**
     * 下载完成回调
     *
     * @param localFilename
     */
    public static void sendFinished(final String downLoadId,
                                    final String localFilename) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onFinished()(id=" + downLoadId + ", path=" + localFilename + ")",
                new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADFINISHED");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        args.putString("KEY_DOWNLOAD_PATH", localFilename);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendFail(final String downLoadId,
                                final int errorCode) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onFail(id=" + downLoadId + ", errorCode=" + errorCode + ")",
                new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADFAILED");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        args.putInt("KEY_ERROR_CODE", errorCode);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendPause(final String downLoadId) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onPause(), id=" + downLoadId,
                new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADPAUSEED");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendResume(final String downLoadId) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onResume(), id=" + downLoadId, new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADRESUMEED");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendCancel(final String downLoadId) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onResume(), id=" + downLoadId, new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONDOWNLOADCANCELED");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendStartInstall(final String downLoadId) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onStartInstallApk(), id=" + downLoadId, new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONSTARTINSTALLAPK");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendInstalling(final String downLoadId) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onInstallingApk(), id=" + downLoadId, new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONINSTALLINGAPK");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendApkInstalled(final String downLoadId, final int installType) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onApkInstalled(), id=" + downLoadId, new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONAPKINSTALLED");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        args.putInt("KEY_INSTALL_TYPE", installType);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendApkInstallFailed(final String downLoadId) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onApkInstalled(), id=" + downLoadId, new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONAPKINSTALLFAILED");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }

    public static void sendNoApk(final String downLoadId) {
        AppLogger.verboseFormatted("DownloadCallback", "DownloadCallback#onNoApk(), id=" + downLoadId, new Object[0]);
        Intent i = new Intent("ACTION_QIHOO_ADSDK_DOWNLOAD_ONNOAPK");
        Bundle args = new Bundle();
        args.putString("KEY_DOWNLOAD_ID", downLoadId);
        i.putExtras(args);
        Context context = AppContext.context;
        if (context != null) {
            context.sendBroadcast(i, context.getPackageName() + ".permission.NEWS_SDK_BROADCAST");
        }
    }
}
