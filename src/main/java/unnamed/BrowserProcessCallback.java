package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;

import com.qihoo.expressbrowser.BrowserApplication;

/** Answers BrowserProcessInfo's questions about this process from the application. */
public class BrowserProcessCallback {
    private final BrowserApplication application;

    public BrowserProcessCallback(BrowserApplication application) {
        this.application = application;
    }

    public String getPackageName() {
        return application.getPackageName();
    }

    /** The name of the process this code runs in. */
    public String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return application.getPackageName();
    }

    public boolean isDebuggable() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
