/*
 * Picks one NotchSupport implementation per process from the API level and the device vendor, and
 * routes notch queries and window cutout handling through it. applyNotch changes the window only
 * when a notch has been detected.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;

public class NotchUtil {

    private static NotchSupport impl;

    /**
     * The chosen instance is kept, and the vendor implementations cache their answer, so the first
     * Context passed decides the result for the rest of the process.
     */
    public static boolean hasNotch(Context context) {
        return getNotchImpl().hasNotch(context);
    }

    /**
     * True only on a notched device that is currently in portrait.
     */
    public static boolean isNotchPortrait(Context context) {
        final boolean notched = hasNotch(context);
        final boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return notched && portrait;
    }

    public static void applyNotch(Window window) {
        if (window != null && hasNotch(window.getContext())) {
            getNotchImpl().applyCutout(window);
        }
    }

    public static NotchSupport getNotchImpl() {
        // Double-checked lazy creation, locked on NotchSupport.class. Below API 26, or on a vendor
        // that PlatformUtils does not match, the no-op implementation is used.
        if (impl == null) {
            synchronized (NotchSupport.class) {
                if (impl == null) {
                    if (Build.VERSION.SDK_INT >= 26) {//最小API 26
                        if (PlatformUtils.isHuawei()) {
                            impl = new HuaweiNotchImpl();//华为
                        } else if (PlatformUtils.isOppo()) {
                            impl = new OppoNotchImpl();//OPPO
                        } else if (PlatformUtils.isVivo()) {
                            impl = new VivoNotchImpl();//VIVO
                        } else if (PlatformUtils.isXiaomi()) {
                            impl = new XiaomiNotchImpl();//小米
                        } else {
                            impl = new NoNotchImpl();//其他没有Notch屏
                        }
                    } else {
                        impl = new NoNotchImpl();//Android 26 以下版本
                    }
                }
            }
        }
        return impl;
    }

}
