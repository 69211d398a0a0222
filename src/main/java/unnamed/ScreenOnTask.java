/*
 * Delayed screen-on work: runs the channel sync, the policy refresh, the popup limit refresh and
 * ConfigSyncManager's six-hour sqid sync, in that order.
 */
package unnamed;

import android.util.Log;

final class ScreenOnTask implements Runnable {
    
    public ScreenOnTask() {
    }
    
    @Override
    public void run() {
        if (ScreenStatusMonitor.debugEnabled) {
            Log.d("ScreenStatusMonitor", "handleScreenOn delay");
        }
        ChannelManager2.syncChannelsIfDue();
        PolicyConfig.refresh();
        PopupLimitManager.refreshIfDue();
        ConfigSyncManager.runSync();
    }
    
}
