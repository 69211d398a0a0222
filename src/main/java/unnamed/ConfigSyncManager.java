/*
 * Sets the city code from the saved sqid at start-up and refreshes the sqid through SqidLoader,
 * either at most once per six hours or on demand.
 */
package unnamed;

import android.content.Context;

public class ConfigSyncManager {

    private static final EmptyLoginListener listener = new EmptyLoginListener();
    
    public static void init(Context context) {
        AppContext.setCityCode(NewsSdkStatus.getCurrentSqid(context));
        
        LoginEventHub.addListener(listener);
    }

    public static void runSync() {
        syncIfStale();
    }

    private static void syncIfStale() {
        long nowTime = System.currentTimeMillis();
        // 距上次同步超过6小时才重新拉取
        if (Math.abs(nowTime - NewsSdkStatus.getLastQueryedSqidTime(AppContext.getContext())) > 
        	21600000L) {
        	// The time is saved before fetching, so a failed fetch still waits six hours; Math.abs
        	// also makes a clock set far back trigger a fetch.
        	NewsSdkStatus.setLastQueryedSqidTime(AppContext.getContext(),nowTime);
            SqidLoader.fetchSqid(AppContext.getContext(), new InfoListCallback());
        }
    }
    
    public static void syncOptionalChannels() {
        SqidLoader.fetchSqid(AppContext.getContext(), new OptionalListCallback());
    }

}
