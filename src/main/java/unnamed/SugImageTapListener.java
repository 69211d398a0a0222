/*
 * Starts KantuModeActivity for an image URL when a single tap on an image in the detail page's web
 * view goes unconsumed. It first runs the image-list script in the page, if one exists, and hands
 * the new activity the detail activity's presenter through a static weak reference.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.SugAppDetailActivity;
import com.qihoo.expressbrowser.kantumode.KantuModeActivity;
import com.qihoo.webkit.WebView;

import java.lang.ref.WeakReference;

public class SugImageTapListener extends WebViewExtensionDispatcher {
    final SugAppDetailActivity activity;
    public SugImageTapListener(SugAppDetailActivity activity, Context a_context, BrowserTab a_tab) {
        super(a_context, a_tab);
        this.activity = activity;
    }

    @Override
    public void onSingleTapImageNodeUnConsumed(WebView a_webView, String a_url) {
        if(!StringUtils.isEmpty(a_url)) {
            String v_js = ImageListHandler.getImageList();
            if(!StringUtils.isEmpty(v_js)) {
                a_webView.evaluateJavascript(v_js, null);
            }
            // A WeakReference in the static field lets the presenter be collected once nothing
            // else holds it.
            KantuModeActivity.pendingCallback = new WeakReference<>(SugAppDetailActivity.getPresenter(activity));
            Intent intent = new Intent(activity, KantuModeActivity.class);
            intent.putExtra("url", a_url);
            intent.putExtra("from", "web");
            // Started from AppContext.currentActivity; the detail activity only serves as the
            // intent's context.
            AppContext.currentActivity.startActivity(intent);
        }
    }
}
