/*
 * Hands hot-word data to a HotWordContainer on the Looper passed in. A message whose what equals
 * 10086 carries a WebHotWordModel, and that model's data and version are bound into the container,
 * followed by a show statistics event.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.expressbrowser.browser.mso.hotword.HotWordContainer;
import com.qihoo.expressbrowser.browser.mso.hotword.WebHotWordModel;

public class HotWordHandler extends Handler {
    final SuggestionDelegate delegate;
    final HotWordContainer container;

    public HotWordHandler(HotWordContainer container, Looper looper, SuggestionDelegate delegate) {
        super(looper);
        this.container = container;
        this.delegate = delegate;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other code are ignored.
        if (msg.what == 10086) {
            try {
                // Binding happens only while the container is attached; otherwise the message is
                // dropped. An obj of another type throws a ClassCastException, which is caught and
                // printed like any binding failure.
                if (HotWordContainer.isAttached(container)) {
                    WebHotWordModel contain = (WebHotWordModel) msg.obj;
                    HotWordContainer.bindData(container, contain.getmData(), container.getContext(), delegate, contain.getVersion());
                    StatisticsReporter.trackEvent(container.getContext(), "Searchpage_HotSearch_Show");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
