/*
 * Reads login state from the bundle that the report config's page launcher builds; a missing
 * launcher or bundle means no cookie and not logged in.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class LoginInfoUtils {

    private static final boolean debug = SdkParams.isDebug();

    public static String getLoginCookie(Context context) {
        String cookie = null;
        PageLauncher launcher = SdkParams.getReportConfig();
        if (launcher != null) {
            Bundle bundle = launcher.createPageBundle(context, null);
            if (bundle != null) {
                // Gives "Q=<q>;T=<t>;" and an absent key shows up as the text "null", e.g.
                // "Q=null;T=abc;".
                cookie = "Q=" + bundle.getString("KEY_LOGININFO_Q") + ";T=" + bundle.getString("KEY_LOGININFO_T") + ";";
            }
        }
        return cookie;
    }

    public static boolean isLoggedIn(Context context) {
        boolean isLogged = false;
        PageLauncher launcher = SdkParams.getReportConfig();
        if (launcher != null) {
            Bundle bundle = launcher.createPageBundle(context, null);
            // Only a non-empty QID counts as logged in.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("KEY_LOGININFO_QID"))) {
                isLogged = true;
            }
        }
        return isLogged;
    }

}
