/*
 * Publishes download and APK-install events as broadcast intents so registered receivers can
 * follow a download by its id. Every method follows the same steps: log if debug mode was on at
 * class load, build an intent with a fixed action, put the download id and any event values in a
 * Bundle, and send it through SdkParams.getContext() with a permission made of the package name
 * plus SdkParams.broadcastPermissionSuffix. When no Context is stored, the event is dropped rather
 * than queued or retried.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DownloadBroadcaster {
   /**
    * Read once when the class is initialised, so turning debug mode on later does not enable this
    * class's logging.
    */
   private static final boolean DEBUG = SdkParams.isDebug();

   /**
    * The download event carries only the id, under KEY_DOWNLOAD_ID, which is the key every event
    * here uses for the id.
    */
   public static void sendOnDownload(String id) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onDownload(id=%s)", new Object[]{id});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOAD");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         // Only receivers holding the permission named by the package name followed by the suffix
         // get this intent; receivers without it do not see it.
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   /**
    * Progress is sent exactly as given under KEY_PROGRESS; no range check is made and no total is
    * added here.
    */
   public static void sendOnProgressUpdate(String id, int progress) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onProgressUpdate()(id=%s, progress=%d)", new Object[]{id, Integer.valueOf(progress)});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONPROGRESSUPDATE");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      b.putInt("KEY_PROGRESS", progress);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   public static void sendOnFinished(String id, Uri fileUri) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onFinished()(id=%s)", new Object[]{id});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFINISHED");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      // A null fileUri is sent as an empty string, so receivers reading KEY_DOWNLOADFILE_URI get
      // "" rather than a missing value.
      b.putString("KEY_DOWNLOADFILE_URI", fileUri == null?"":fileUri.toString());
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   /**
    * The error code goes out unchanged under KEY_ERROR_CODE, and its meaning is left to receivers.
    */
   public static void sendOnFail(String id, int errorCode) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onFail(id=%s, errorCode=%d)", new Object[]{id, Integer.valueOf(errorCode)});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADFAILED");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      b.putInt("KEY_ERROR_CODE", errorCode);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   /**
    * Pause, resume and cancel events carry the id alone and differ only in their action string.
    */
   public static void sendOnPause(String id) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onPause(), id=%s", new Object[]{id});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADPAUSEED");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   public static void sendOnResume(String id) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onResume(), id=%s", new Object[]{id});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADRESUMEED");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   public static void sendOnCancel(String id) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onResume(), id=%s", new Object[]{id});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONDOWNLOADCANCELED");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   /**
    * The varargs form lets callers pass an optional install type; only the first element is read
    * and any others are ignored.
    */
   public static void sendOnStartInstallApk(String id, Object... extras) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onStartInstallApk(), id=%s", new Object[]{id});
      }

      // -1 means no install type. It is used when extras is null or empty, or when its first
      // element is not an Integer. For example, sendOnStartInstallApk(id, 2) sends 2, while
      // sendOnStartInstallApk(id, "2") sends -1.
      int installType = -1;
      if(extras != null && extras.length > 0 && extras[0] instanceof Integer) {
         installType = ((Integer)extras[0]).intValue();
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONSTARTINSTALLAPK");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      b.putInt("KEY_INSTALL_TYPE", installType);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   public static void sendOnInstallingApk(String id, Object... extras) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onInstallingApk(), id=%s", new Object[]{id});
      }

      // Decodes the install type exactly as sendOnStartInstallApk does, defaulting to -1, before
      // sending the installing event.
      int installType = -1;
      if(extras != null && extras.length > 0 && extras[0] instanceof Integer) {
         installType = ((Integer)extras[0]).intValue();
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONINSTALLINGAPK");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      b.putInt("KEY_INSTALL_TYPE", installType);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   /**
    * Unlike its varargs siblings, this method takes installType as a plain int, so the caller's
    * value is sent with no -1 fallback.
    */
   public static void sendOnApkInstalled(String id, int installType) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onApkInstalled(), id=%s", new Object[]{id});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLED");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      b.putInt("KEY_INSTALL_TYPE", installType);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   public static void sendOnApkInstallFailed(String id, Object... extras) {
      if(DEBUG) {
         SdkLogger.debugFormat("DownloadCallback", "DownloadCallback#onApkInstalled(), id=%s", new Object[]{id});
      }

      // Same first-element rule as above: a missing or non-Integer first extra yields -1.
      int installType = -1;
      if(extras != null && extras.length > 0 && extras[0] instanceof Integer) {
         installType = ((Integer)extras[0]).intValue();
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_DOWNLOAD_ONAPKINSTALLFAILED");
      Bundle b = new Bundle();
      b.putString("KEY_DOWNLOAD_ID", id);
      b.putInt("KEY_INSTALL_TYPE", installType);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }
}
