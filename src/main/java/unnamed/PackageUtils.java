package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包检测和信息工具。
 * <p>
 * 该工具类处理第三方应用信息的查询操作，
 * 支持软件包安装状态检测和版本信息获取。
 */
public class PackageUtils {

    /**
     * 检测指定标识的软件包是否已安装。
     * 通过PackageManager接口执行包查询操作，
     * 包未找到时不抛出异常。
     * 
     * @param context 应用上下文对象
     * @param packageId 目标包的标识符
     * @return 安装状态布尔值，true表示已安装
     */
    public static boolean isPackageInstalled(Context context, String packageId) {
        // Defaults to false, so a null PackageManager and a package that is not found both report
        // "not installed".
        boolean installed = false;
        PackageManager pkgMgr = context.getPackageManager();
        if (pkgMgr != null) {
            PackageInfo info = null;
            try {
                info = pkgMgr.getPackageInfo(packageId, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // 包未找到的静默处理策略
            }
            installed = (info != null);
        }
        return installed;
    }

    /** Whether the package is installed, asked with the app's context. */
    public static boolean isInstalled(String packageId) {
        Context context = AppContext.getContext();
        return context != null && isPackageInstalled(context, packageId);
    }

    /**
     * 获取指定软件包的版本号。
     * 
     * @param context 应用上下文对象
     * @param packageId 目标包的标识符
     * @return 版本标识号，失败时返回最小整型值
     */
    public static int getVersionCode(Context context, String packageId) {
        // Integer.MIN_VALUE means "unknown". It is returned when the PackageManager is null or the
        // package is not found, so callers must check for it before comparing versions.
        int versionCode = Integer.MIN_VALUE;
        PackageManager pkgMgr = context.getPackageManager();
        if (pkgMgr != null) {
            PackageInfo info = null;
            try {
                info = pkgMgr.getPackageInfo(packageId, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                versionCode = info.versionCode;
            }
        }
        return versionCode;
    }
}
