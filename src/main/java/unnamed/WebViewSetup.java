package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * Prepares web views for the process they run in: a process other than the app's main one gets
 * its own web view data folder (Android 9 and later refuse to share one between processes).
 */
public class WebViewSetup {
    private static boolean done;

    public static synchronized void init(Context context) {
        if (done || Build.VERSION.SDK_INT < 28) {
            return;
        }
        done = true;
        String process = Application.getProcessName();
        if (process != null && !process.equals(context.getPackageName())) {
            try {
                WebView.setDataDirectorySuffix(process.replace(':', '_'));
            } catch (IllegalStateException e) {
                // A web view of this process already exists; it keeps its folder.
            }
        }
    }
}
