/*
 * Handles search-related intents for the browser activity. One action opens the search page
 * directly. The other records tracking events from intent extras and opens the widget search after
 * a 500 ms delay on the main looper. One shared instance is bound to the activity given when it is
 * first created and registers itself with ActivityStackManager. reset cancels pending posts and
 * clears the instance, so the next getInstance call builds a new one.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.expressbrowser.BrowserActivity;

public class SearchIntentHandler implements Resettable {
    private static SearchIntentHandler instance;
    BrowserActivity activity;
    private Handler handler;

    private SearchIntentHandler(BrowserActivity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        ActivityStackManager.getInstance().addLifecycleListener(this);
    }

    /**
     * Later calls return the existing instance and ignore their activity argument until reset
     * clears it.
     */
    public static SearchIntentHandler getInstance(BrowserActivity activity) {
        if (instance == null) {
            synchronized (SearchIntentHandler.class) {
                if (instance == null) {
                    instance = new SearchIntentHandler(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Each non-empty extra is sent as an event name; exceptions while reading the extras are
     * swallowed.
     */
    public static void recordDotting(Intent intent) {
        if (intent != null) {
            try {
                String dottingVal = intent.getStringExtra("permanent_dotting");
                if (!TextUtils.isEmpty(dottingVal)) {
                    StatisticsUtil.trackEvent(AppContext.context, dottingVal);
                }
                String dottingVal2 = intent.getStringExtra("msearch_dotting");
                if (!TextUtils.isEmpty(dottingVal2)) {
                    StatisticsUtil.trackEvent(AppContext.context, dottingVal2);
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Unknown actions map to -1 and do nothing, and any exception is swallowed. The widget action
     * is cleared after handling, so handling the same intent again finds an empty action and stops
     * at the first check. The open-search action is left in place.
     */
    public void handleIntent(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())
                && activity != null) {
            String action = intent.getAction();
            try {
                int pos = -1;
                switch (action) {
                    case "open_search_page":
                        pos = 1;
                        break;
                    case "show_search_action":
                        pos = 0;
                        break;
                }

                switch (pos) {
                    case 0: {

                        recordDotting(intent);
                        handler.postDelayed(new WidgetTask(this), 500);
                        intent.setAction("");
                    }
                    break;

                    case 1: {
                        boolean openTemplate = intent.getBooleanExtra("news_type", false);
                        // A true news_type extra picks the INFOHOME entry; otherwise the entry is
                        // THIRD.
                        activity.showSearch(TransitionType.None, openTemplate ? SearchEntry.INFOHOME : SearchEntry.THIRD, null);
                    }
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        activity = null;
        instance = null;
        handler = null;
    }
}
