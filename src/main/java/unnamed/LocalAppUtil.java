/*
 * Keeps a process-wide cache of launchable installed packages in appInfos and answers installed
 * checks against it. collectLaunchableApps builds the list from the package manager.
 * RefreshAppListTask, CheckInstalledAppsTask and CheckAppsExistTask fill the cache from it when it
 * is empty, and RefreshAppListTask also does so on refresh. The public methods post those tasks to
 * ThreadPoolManager. The volatile loading flag lets checkInstalledApps stop a
 * CheckInstalledAppsTask that is already running.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalAppUtil {

    /**
     * A copy-on-write list, so the for-each loop in isAppInstalled iterates a snapshot and does
     * not throw when a task clears or refills the list meanwhile.
     */
    static List<ItemInfo> appInfos = new CopyOnWriteArrayList<ItemInfo>();

    /**
     * Volatile, so a value set by the caller of checkInstalledApps is seen by pool threads reading
     * it in their loops.
     */
    static volatile boolean loading = false;
    /**
     * Two distinct msg codes. scanTaskId groups installed-app checks so checkInstalledApps can
     * cancel them together; queryTaskId is shared by checkAppsExist and checkAppInstalled and is
     * not cancelled here.
     */
    private static final int scanTaskId = PoolTask.nextPriority();
    private static final int queryTaskId = PoolTask.nextPriority();

    /**
     * Walks every installed application (filter type 0, sorted by AppInfoComparator) and keeps
     * only packages with a launch intent. Each kept package becomes an ItemInfo whose label is the
     * package name, count the versionCode and detail the versionName. Returns null only when
     * cancellable is true and loading is set during the walk; any other failure returns what was
     * gathered so far, possibly an empty vector.
     */
    static Vector<ItemInfo> collectLaunchableApps(boolean cancellable) {
        Vector<ItemInfo> infos = new Vector<>();
        PackageManager mPackageManager = AppContext.context.getPackageManager();
        try {
            List<ApplicationInfo> apps = filterApplications(AppContext.context, 0);
            if (apps != null) {
                for (ApplicationInfo app : apps) {
                    if (loading && cancellable)
                        return null;
                    String pkgName = app.packageName;
                    Intent launchIntent = null;
                    try {
                        // A failed lookup is swallowed and treated as no launch intent, so that
                        // package is skipped.
                        launchIntent = AppContext.context.getPackageManager().getLaunchIntentForPackage(pkgName);
                    } catch (Exception ignore) {
                    }
                    if (launchIntent != null) {
                        ItemInfo info = new ItemInfo();
                        info.label = pkgName;
                        try {
                            // If the version lookup fails, the item is still added, with count and
                            // detail left at their defaults.
                            PackageInfo pi = mPackageManager.getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                            info.count = pi.versionCode;
                            info.detail = pi.versionName;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        infos.add(info);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error("LocalAppUtil", e.getMessage());
        }
        return infos;
    }


    /**
     * With refresh true, the posted task rebuilds the cache even when it is already filled.
     */
    public static void scanInstalledApps(final boolean refresh, final AbstractResultListener listener) {
        ThreadPoolManager.getInstance().post(new RefreshAppListTask(refresh, listener));
    }



    /**
     * Cancels a pending check before scheduling the new one.
     */
    public static void checkInstalledApps(AbstractResultListener listener, String... packageNames) {
        // Set before cancelling and submitting, so a running CheckInstalledAppsTask returns null
        // at its next check; the new task resets the flag to false when it starts.
        loading = true;
        ThreadPoolManager.getInstance().cancelGroup(scanTaskId);
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder()
                .setTask(new CheckInstalledAppsTask(packageNames, listener))
                .setMsgCode(scanTaskId)
                .setExecMode(TaskType.ALONE_EXECUTE)
                .build());
    }

    /**
     * The same array serves as both the task params and the names the task iterates.
     */
    public static void checkAppsExist(AbstractResultListener listener, String... packageNames) {
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder()
                .setTask(new CheckAppsExistTask(packageNames, packageNames, listener))
                .setMsgCode(queryTaskId)
                .setExecMode(TaskType.ALONE_EXECUTE)
                .build());
    }

    /**
     * The package name is wrapped as the single task param and also passed separately, with the
     * file name and callback, to FileCheckTask.
     */
    public static void checkAppInstalled(CheckCallback callback, String fileName, String packageName) {
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder()
                .setTask(new FileCheckTask(new String[]{packageName}, packageName, fileName, callback))
                .setMsgCode(queryTaskId)
                .setExecMode(TaskType.ALONE_EXECUTE)
                .build());
    }

    static boolean isAppInstalled(final String packageName) {
        for (ItemInfo info : appInfos) {
            // Case-insensitive match against cached labels, skipping empty ones: "ORG.Sample.App"
            // matches label "org.sample.app". An empty cache always gives false, which is why the
            // tasks fill it first.
            if (!TextUtils.isEmpty(info.label) && info.label.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * Empties the cache, so the next check task or scan rebuilds it from the package manager.
     */
    public static void clearAppCache() {
        appInfos.clear();
    }

    /**
     * 根据类型过滤相应应用程序信息
     */
    private static List<ApplicationInfo> filterApplications(Context context, int type) {
        // Returns null when the installed list cannot be read or type is outside 0 to 3; otherwise
        // it returns a new list.
        List<ApplicationInfo> filtered = null;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> list = null;
        try {
            // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their
            // data.
            list = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null)
            return filtered;
        try {
            // A failed sort is printed, and the list is used in its original order.
            Collections.sort(list, new AppInfoComparator());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        List<ApplicationInfo> result = new ArrayList<>();
        switch (type) {
            case 0:
                result.clear();
                result.addAll(list);
                filtered = result;
                break;
            // Type 1 keeps only apps with the system flag set.
            case 1:
                result.clear();
                for (ApplicationInfo appInfo : list) {
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        result.add(appInfo);
                    }
                }
                filtered = result;
                break;
            // Type 2 keeps non-system apps plus system apps that have been updated.
            case 2:
                result.clear();
                for (ApplicationInfo appInfo : list) {
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                            result.add(appInfo);
                        }
                    } else {
                        result.add(appInfo);
                    }
                }
                filtered = result;
                break;
            // Type 3 keeps apps installed on external storage.
            case 3:
                result.clear();
                for (ApplicationInfo appInfo : list) {
                    if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                        result.add(appInfo);
                    }
                }
                filtered = result;
                break;
            default:
                break;
        }
        return filtered;
    }

}
