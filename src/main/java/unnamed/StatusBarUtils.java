package unnamed;

/** DisplayUtils under the name the sliding layouts use. */
public class StatusBarUtils extends DisplayUtils {

    /** The browser draws behind a translucent status bar. */
    public static boolean isStatusBarSupported() {
        return isImmersiveSupported();
    }

    public static boolean isImmersiveEnabled() {
        return isImmersiveSupported();
    }
}
