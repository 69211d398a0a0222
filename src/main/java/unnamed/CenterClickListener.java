package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.ui.common.NewsWebView;

import java.lang.ref.WeakReference;

/**
 * A tap on the middle of the title bar brings the page below back to its top. Taps in quick
 * succession count once.
 */
public class CenterClickListener implements View.OnClickListener {
    final CommonTitleBar titleBar;

    public CenterClickListener(CommonTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (CommonTitleBar.isDebounced(titleBar)) {
            return;
        }
        WeakReference ref = CommonTitleBar.getWebView(titleBar);
        NewsWebView webView = ref == null ? null : (NewsWebView) ref.get();
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }
}
