/*
 * Sends a news refresh broadcast on every progress update, whatever the tab, percent or finished
 * flag; state changes are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class RefreshBroadcaster implements ProgressListener3 {
    @Override
    public void onStateChange(int tabId, boolean isStarted) {

    }

    @Override
    public void onProgressUpdate(int tabId, int percent, boolean isFinished) {
        Intent intent = new Intent("com.qihoo.expressbrowser.refresh.news");
        Context context = AppContext.context;
        // Skipped while the application context is not yet set.
        if(context != null) {
            context.sendBroadcast(intent);
        }
    }
}
