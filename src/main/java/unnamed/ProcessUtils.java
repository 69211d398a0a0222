/*
 * Static helpers that ask the system for running app processes and running services, and look up a
 * service class name declared by an installed package.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.util.List;

public class ProcessUtils {

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        List<ActivityManager.RunningAppProcessInfo> appProcessList = null;
        try {
            // Above API 19 the list comes from RunningProcessHelper; at 19 and below it comes
            // straight from ActivityManager. Any exception leaves the result null.
            if (Build.VERSION.SDK_INT > 19) {
                appProcessList = RunningProcessHelper.getRunningAppProcesses(context);
            } else {
                appProcessList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appProcessList;
    }

    public static boolean isServiceRunning(Context context, String className) {
        boolean flag = false;
        // At most 100 running services are checked. The class name is matched by substring and the
        // first hit returns true. Example: className Push matches any service whose class name
        // contains Push.
        List<ActivityManager.RunningServiceInfo> tasksInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
        if (tasksInfo.size() > 0) {
            for (int i = 0; i < tasksInfo.size(); i++) {
                if (tasksInfo.get(i).service.getClassName().toString().contains(className)) {
                    return true;
                }
            }
        }
        return flag;
    }

    /**
     * Returns the first declared service whose name contains serviceName. It returns an empty
     * string when the package is not found, declares no services or has no match. Exceptions are
     * swallowed.
     */
    public static String findServiceName(Context context, String packName, String serviceName) {
        String result = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packName,
                    PackageManager.GET_SERVICES);
            if (pi != null) {
                if (pi.services != null && pi.services.length > 0) {
                    ServiceInfo[] services = pi.services;
                    for (ServiceInfo serviceInfo : services) {
                        if (serviceInfo.name.equals(serviceName)
                                || (serviceInfo.name.contains(serviceName))) {
                            LogUtil.debug("QihooAliveApi", " check " + serviceInfo.name);
                            result = serviceInfo.name;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
