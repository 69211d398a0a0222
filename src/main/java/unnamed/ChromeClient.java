package unnamed;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.UserDealStatementPreferenceActivity;

/**
 * Chrome client of the user agreement page: the title bar shows the title of the page opened.
 */
public class ChromeClient extends WebChromeClient {
    final UserDealStatementPreferenceActivity activity;

    public ChromeClient(UserDealStatementPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        TextView titleView = (TextView) activity.findViewById(R.id.title);
        if (titleView != null && !TextUtils.isEmpty(title) && view.canGoBack()) {
            titleView.setText(title);
        }
    }
}
