/*
 * Uses reflection on the platform's window manager singleton to read the root views of every
 * window in this process, choosing the class and accessor by API level. closeOverlayWindow removes
 * the second listed window through an activity's window manager when the first listed one is that
 * activity's decor view. Reflection failures are logged through AppLogger and return an empty
 * list.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WindowManagerUtil {

    public static List<View> getWindowManagerViews() {

        try {
            // API 14 to 16 read WindowManagerImpl.getDefault(), and API 17 and later read
            // WindowManagerGlobal.getInstance(); lower levels fall through to an empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Class WindowManagerImpl = Class.forName("android.view.WindowManagerImpl");
                return getViews(WindowManagerImpl, WindowManagerImpl.getMethod("getDefault").invoke(null));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Class WindowManagerImpl = Class.forName("android.view.WindowManagerGlobal");
                return getViews(WindowManagerImpl, WindowManagerImpl.getMethod("getInstance").invoke(null));
            }
        } catch (Exception e) {
            AppLogger.errorWithCrashSave("WindowManagerUtil", "getWindowManagerViews", e);
        }
        return new ArrayList<>();
    }

    private static List<View> getViews(Class WindowManagerImpl, Object invoke) throws IllegalAccessException, NoSuchFieldException {
        List<View> sViews;
        Field sViewsField = WindowManagerImpl.getDeclaredField("mViews");
        sViewsField.setAccessible(true);
        Object result = sViewsField.get(invoke);
        // mViews may be a List or a View array; any other value yields an empty list.
        if (result instanceof List) {
            sViews = (List<View>) sViewsField.get(invoke);
        } else if (result instanceof View[]) {
            sViews = Arrays.asList((View[]) sViewsField.get(invoke));
        } else {
            sViews = new ArrayList<>();
        }
        return sViews;
    }

    public static void closeOverlayWindow(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        List<View> windowManagerViews = getWindowManagerViews();
        if (windowManagerViews == null) return;
        try {
            if (windowManagerViews.size() > 1) {
                View mainGameView = windowManagerViews.get(0);
                View overlayView = windowManagerViews.get(1);
                // Views are compared by reference. Removal happens only when index 0 is this
                // activity's own decor view and index 1 is a different view, and
                // removeViewImmediate detaches it synchronously.
                if (mainGameView != null && overlayView != null && mainGameView == activity.getWindow().getDecorView() && mainGameView != overlayView) {
                    activity.getWindow().getWindowManager().removeViewImmediate(overlayView);
                }
            }
        } catch (Exception e) {
            AppLogger.errorWithCrashSave("WindowManagerUtil", "closeOverlayWindow", e);
        }
    }
}
