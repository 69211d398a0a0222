/*
 * Runs once, when the current thread's message queue goes idle: it shows any cached country list
 * first, then starts the network refresh.
 */
package unnamed;

import android.os.MessageQueue;

import org.json.JSONException;

/**
 * 界面显示即消失的队列处理类
 */
class SortStateIdleHandler implements MessageQueue.IdleHandler {
    final SortStateLoader loader;

    SortStateIdleHandler(SortStateLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean queueIdle() {
        try {
            String dataString = CountryStore.loadCountryInfo(this.loader.fragment.getActivity());
            // A cached string that is not valid JSON is ignored, and the network load still runs.
            this.loader.parseSortStates(dataString);
        } catch (JSONException e) {
        }
        this.loader.loadSortStates();
        // Returning false removes the handler after this single run.
        return false;
    }
}
