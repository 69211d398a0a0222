package unnamed;

import android.app.Activity;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity;

/**
 * 锁屏页面判断工具，并负责注册Activity状态监听器。
 */
public class ScreenLockHelper {

    /**
     * 注册Activity状态监听器
     */
    public static void registerListener() {
        // The registered listener skips lock-screen pages, so only ordinary pages reach the resume
        // and pause statistics.
        BrowserPolicy.addActivityListener(new ScreenLockListener());
    }

    /**
     * 检查指定的Activity是否为锁屏页面类型。
     * 
     * @param activity 目标Activity实例
     * @return 若为锁屏Activity返回true，否则返回false
     */
    static boolean isScreenLockActivity(Activity activity) {
        // Any Throwable raised by the type check counts as "not a lock-screen page".
        try {
            return activity instanceof NewsScreenLockActivity
                    || activity instanceof ChargingProtectActivity;
        } catch (Throwable e) {
        }
        return false;
    }
}
