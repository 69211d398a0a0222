/*
 * Implements NewsViewCallback2 by forwarding news events. Named events go to
 * EventDispatcher.report without a callback, and scroll shows go to LxShareHelper with a mapped
 * type. The lifecycle hooks go to LockScreenStats trackers.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public class StatisticsBridge implements NewsViewCallback2 {

    @Override
    public void onEvent(String key, HashMap<String, String> map) {
        if (!TextUtils.isEmpty(key)) {
            EventDispatcher.getInstance().report(key, map, null);
        }
    }

    @Override
    public void onScrolled(int statScene, int pos) {
        int pageOrder = toStatType(pos);
        LxShareHelper.reportShow(statScene, pageOrder);
    }

    @Override
    public void onShown() {
        LockScreenStats.trackPopup();
    }

    @Override
    public void onResumed() {
        LockScreenStats.trackSettingsClick();
    }

    @Override
    public void onPaused() {
        LockScreenStats.trackUnlock();
    }

    @Override
    public void onRefresh() {
        LockScreenStats.trackClose();
    }
    
    /**
     * Maps scrollDir to a stat type: 4 gives 1, 8 gives 2, 1 or 16 gives 3, and any other value
     * gives 0.
     */
    public int toStatType(int scrollDir) {
        int ret = 0;
        if (scrollDir == 4) {
            ret = 1;
        } else if (scrollDir == 8) {
            ret = 2;
        } else if (scrollDir == 1 || scrollDir == 16) {
            ret = 3;
        }
        return ret;
    }
}
