package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Ends a sign-in session that the user left without signing in.
 */
public class LoginHelper {

    public static void onLoginCanceled(Activity activity, Bundle session) {
        activity.setResult(Activity.RESULT_CANCELED);
        Map<String, String> params = new HashMap<String, String>();
        params.put("destination", String.valueOf(session == null ? -1 : session.getInt("login_destination", 0)));
        StatisticsUtil.trackEvent(activity, "Login_Cancel", params);
    }
}
