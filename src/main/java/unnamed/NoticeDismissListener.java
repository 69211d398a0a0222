package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.qihoo.expressbrowser.BrowserActivity;

/**
 * Runs the solution of a special notice once its dialog closes: 1 opens the notice's address in
 * the tab, 2 takes the tab back; others do nothing.
 */
public class NoticeDismissListener implements DialogInterface.OnDismissListener {
    final int noticeType;
    final BrowserActivity activity;
    final BrowserTab tab;
    final String noticeData;

    public NoticeDismissListener(int noticeType, BrowserActivity activity, BrowserTab tab, String noticeData) {
        this.noticeType = noticeType;
        this.activity = activity;
        this.tab = tab;
        this.noticeData = noticeData;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (tab == null || tab.isDestroyed() || activity == null || activity.isFinishing()) {
            return;
        }
        if (noticeType == 1 && !TextUtils.isEmpty(noticeData)) {
            tab.loadUrl(noticeData);
        } else if (noticeType == 2 && tab.canGoBack()) {
            tab.goBack();
        }
    }
}
