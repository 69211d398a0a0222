/*
 * Chrome client for the time machine page that reads the page's result from console messages. Each
 * message is first offered to the web view helper if there is one, and when the helper handles it
 * nothing more happens here. A message that starts with the recover prefix carries a JSON payload
 * whose state 0 means the bookmark recovery succeeded, and in either outcome the activity returns
 * RESULT_OK and finishes. Every path out of the try block starts a bookmark sync.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.qihoo.expressbrowser.activity.TimeMachineActivity;
import com.qihoo.webkit.ConsoleMessage;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeMachineChromeClient extends WebChromeClient {
    final TimeMachineActivity activity;

    public TimeMachineChromeClient(TimeMachineActivity activity, TimeMachineClickListener listener) {
        this(activity);
    }

    private TimeMachineChromeClient(TimeMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);

        AppLogger.verboseFormatted("TimeMachineActivity", "console message = " + consoleMessage.message(),
                new Object[0]);
        try {
            if (TimeMachineActivity.getWebViewHelper(activity) != null) {
                if (TimeMachineActivity.getWebViewHelper(activity).handle(0,
                        consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId())) {
                    return false;
                }
            }
            String messageStr = consoleMessage.message();
            if (!TextUtils.isEmpty(messageStr)) {
                if (messageStr.startsWith("$recover#selection:")) {
                    // 19 is the length of "$recover#selection:", so the payload is the text right
                    // after that prefix.
                    String payload = messageStr.substring(19);
                    AppLogger.verboseFormatted("TimeMachineActivity", "onConsoleMessage --> state=" + payload, new Object[0]);
                    JSONObject json = new JSONObject(payload);
                    // optInt returns 0 when state is missing, so a payload without a state counts
                    // as success.
                    if (json.optInt("state") == 0) {
                        AppLogger.verboseFormatted("TimeMachineActivity", "recover bookmark success", new Object[0]);
                    } else {
                        AppLogger.error("TimeMachineActivity", "recover bookmark fail");
                    }
                    // RESULT_OK is set even when the state reports failure.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the error is logged and the activity stays open, because finish()
            // comes after the parse.
            e.printStackTrace();
        } finally {
            // The finally block also runs on the early return above, so a sync starts for every
            // console message.
            BookmarkManager.startSync(AppContext.context, false);
        }

        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
