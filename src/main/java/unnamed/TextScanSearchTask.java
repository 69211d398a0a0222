/*
 * Runnable that opens the browser activity with a web search for the scan screen's current input
 * text.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Intent;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.TextScanResultActivity;

public class TextScanSearchTask implements Runnable {
    final TextScanResultActivity activity;

    public TextScanSearchTask(TextScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Intent it = new Intent(AppContext.context, BrowserActivity.class);
        it.setAction(Intent.ACTION_WEB_SEARCH);
        it.putExtra(SearchManager.QUERY, TextScanResultActivity.getInputText(activity).getText().toString());
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(it);
    }
}
