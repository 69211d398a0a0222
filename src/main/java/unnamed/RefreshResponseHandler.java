/*
 * Handles a page response for the refresh view: clears the loading flag, then posts a non-empty
 * result to the view's handler as message 0, with the page index in arg1 and the template count in
 * arg2.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.newssdk.exportui.NewsEmbedRefreshView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerFactory;

import java.util.List;

public class RefreshResponseHandler implements TemplateResponseListener {
    final NewsEmbedRefreshView refreshView;
    final int index;

    public RefreshResponseHandler(NewsEmbedRefreshView refreshView, int index) {
        this.refreshView = refreshView;
        this.index = index;
    }

    @Override
    public void onResponse(int errCode, String errorMsg, List<TemplateBase> templates) {
        // Called before the empty check, so it also gets null or empty lists.
        ContainerFactory.correctCheck(templates);
        // Loading is cleared on every response, even one with no templates.
        NewsEmbedRefreshView.setLoading(refreshView, false);
        // A null or empty result posts nothing.
        if (templates != null && templates.size() > 0) {
            Message msg1 = NewsEmbedRefreshView.getHandler(refreshView).obtainMessage();
            msg1.what = 0;
            msg1.obj = templates;
            msg1.arg1 = index;
            msg1.arg2 = templates.size();
            NewsEmbedRefreshView.getHandler(refreshView).sendMessage(msg1);
        }
    }
}
