package unnamed;

/**
 * 防快速点击功能
 *
 */

public class ClickThrottle {
    private static long lastClickTime = 0L;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        long timeD = now - lastClickTime;
        if (timeD > 0L && timeD <= 1000L) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }
}
