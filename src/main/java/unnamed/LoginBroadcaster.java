/*
 * Sends login success and logout as broadcasts that carry the caller's Bundle as extras and reach
 * only receivers holding the package-name-plus-suffix permission; nothing is sent while SdkParams
 * has no Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LoginBroadcaster {
   private static final boolean DEBUG = SdkParams.isDebug();

   public static void sendLoginSuccess(Bundle b) {
      if(DEBUG) {
         SdkLogger.debug("ContentValues", "LoginCallback#onSuccess");
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_LOGIN_SUCCESS");
      // No keys are added, so receivers see exactly the keys the caller put in the Bundle.
      i.putExtras(b);
      Context context = SdkParams.getContext();
      if(context != null) {
         context.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }

   public static void sendLogout(Bundle b) {
      if(DEBUG) {
         SdkLogger.debug("ContentValues", "LoginCallback#onLogout");
      }

      Intent i = new Intent("ACTION_QIHOO_NEWSDK_LOGIN_LOGOUT");
      i.putExtras(b);
      Context context = SdkParams.getContext();
      if(context != null) {
         context.sendBroadcast(i, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
      }

   }
}
