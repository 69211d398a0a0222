package unnamed;

import android.app.Activity;

/**
 * Activity状态监听器，
 * 对非锁屏页面的显示和隐藏状态进行统计上报。
 */
final class ScreenLockListener implements ActivityStateListener {

    /**
     * State 3 drives StatisticsUtil.onResume and state 4 drives onPause, and every other state is
     * ignored. Failures are printed and never passed to the caller.
     */
    @Override
    public void onStateChanged(Activity activity, int state) {
        try {
            if (state == 3) {
                // 处理Activity显示状态
                if (!ScreenLockHelper.isScreenLockActivity(activity)) {
                    StatisticsUtil.onResume(activity);
                }
            } else if (state == 4) {
                // 处理Activity隐藏状态
                if (!ScreenLockHelper.isScreenLockActivity(activity)) {
                    StatisticsUtil.onPause(activity);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
