/*
 * Sends share results as broadcasts that reach only receivers holding the package-name-plus-suffix
 * permission. Success carries no extras, failure carries the code under KEY_ERROR_CODE, and
 * nothing is sent while SdkParams has no Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ShareBroadcaster {
   private static final boolean DEBUG = SdkParams.isDebug();

   /**
    * Receivers can tell success only by the action, since this intent has no extras at all.
    */
   public static void sendShareSuccess() {
      if(DEBUG) {
         SdkLogger.debug("ContentValues", "ShareCallback#onSuccess");
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_SHARE_SUCCESS");
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   public static void sendShareFail(int errorCode) {
      if(DEBUG) {
         SdkLogger.debugFormat("ContentValues", "ShareCallback#onFail(errorCode=%d)", new Object[]{Integer.valueOf(errorCode)});
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_SHARE_FAIL");
      Bundle b = new Bundle();
      b.putInt("KEY_ERROR_CODE", errorCode);
      i.putExtras(b);
      Context ctx = SdkParams.getContext();
      if(ctx != null) {
         ctx.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }
}
