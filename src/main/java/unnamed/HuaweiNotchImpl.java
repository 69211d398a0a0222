/*
 * Detects a notch on Huawei devices through a vendor utility class loaded by reflection. Unless
 * the app's manifest meta-data declares notch support, it adds a vendor flag to the window's
 * layout params through a vendor wrapper class. Failures end quietly: detection defaults to false
 * and cutout errors are logged.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

class HuaweiNotchImpl implements NotchSupport {

    private Boolean hasNotchCache;

    @Override
    public boolean hasNotch(Context context) {
        // Cached per instance, so the reflective lookup runs only once. The false assigned first
        // stays if the class or method is missing.
        if (hasNotchCache == null) {
            hasNotchCache = false;
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method ret = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // hasNotchInScreen is static, so invoke ignores the class object passed as the
                // receiver.
                hasNotchCache = (Boolean) ret.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
                // ignore
            }
        }
        return hasNotchCache;
    }

    @Override
    public void applyCutout(Window window) {
        if (window != null) {
            try {
                final Context ctx = window.getContext();
                PackageManager pm = ctx.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                // When the app has no meta-data, metaData is null; the resulting
                // NullPointerException is caught and logged below.
                boolean notchSupport = appInfo.metaData.getBoolean("android.notch_support", false);
                if (!notchSupport) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                    Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                    Object layoutParamsExObj = con.newInstance(lp);
                    Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                    method.invoke(layoutParamsExObj, 0x00010000);
                }
            } catch (Exception e) {
                AppLog.error("CutoutUtil", "displayHwCutout", e);
            }
        }
    }
}
