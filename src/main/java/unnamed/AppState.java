package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.BrowserApplication;

/**
 * Globals of the running browser: the application, the live BrowserActivity, and the news
 * channel and template list an intent asked the home page to show.
 */
public class AppState {

    /** Set first thing in BrowserApplication.onCreate. */
    public static BrowserApplication instance;
    public static Context appContext;
    public static Context context;

    public static BrowserActivity mainActivity;
    public static BrowserActivity currentActivity;

    public static String initialChannel = "";
    public static String initialTemplateList = "";

    /** Readies an intent for startActivity from the given context. */
    public static void prepareLaunchIntent(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
