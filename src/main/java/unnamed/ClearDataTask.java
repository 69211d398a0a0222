package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.expressbrowser.activity.ClearTraceActivity;

/**
 * Clears the data checked on the clear-data screen, off the main thread, then tells the
 * screen's handler (message 4001 with 99).
 */
public class ClearDataTask extends AsyncTask<Void, Void, Void> {
    private final ClearTraceActivity activity;
    private final boolean history;
    private final boolean cache;
    private final boolean passwords;
    private final boolean cookies;
    private final boolean inputRecords;

    public ClearDataTask(ClearTraceActivity activity) {
        this.activity = activity;
        // Read on the main thread, where the check boxes live.
        history = ClearTraceActivity.getHistoryPref(activity).isChecked()
                || ClearTraceActivity.getFrequentPref(activity).isChecked();
        cache = ClearTraceActivity.getCachePref(activity).isChecked();
        passwords = ClearTraceActivity.getPasswordPref(activity).isChecked();
        cookies = ClearTraceActivity.getCookiesPref(activity).isChecked();
        inputRecords = ClearTraceActivity.getInputRecordPref(activity).isChecked();
    }

    @Override
    protected Void doInBackground(Void... params) {
        Context context = activity.getApplicationContext();
        // The frequent sites are counted from the history, so they go with it.
        if (history) {
            BrowserDataCleaner.initBrowserStorage(context);
        }
        if (cache) {
            BrowserDataCleaner.clearWebStorage();
        }
        if (passwords) {
            BrowserDataCleaner.clearSavedPasswords(context);
        }
        if (cookies) {
            BrowserDataCleaner.clearCookies();
        }
        if (inputRecords) {
            HistoryDatabase.getInstance(context).deleteHistory("user_input_history", null, null);
            BrowserDataCleaner.resetSearchLayout();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        ClearTraceActivity.getHandler(activity).sendMessage(
                ClearTraceActivity.getHandler(activity).obtainMessage(4001, Integer.valueOf(99)));
    }
}
