/*
 * Answers whether a Huawei screen has a notch by calling the vendor's hasNotchInScreen through
 * reflection, caching the result in the instance so the lookup runs once.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

class HuaweiNotchChecker implements NotchChecker {

    private Boolean notchCache;

    @Override
    public boolean hasNotch(Context context) {
        if (notchCache == null) {
            // Cached as false first, so a failed lookup is never retried.
            notchCache = false;
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                notchCache = (Boolean) get.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
            }
        }
        return notchCache;
    }
}
