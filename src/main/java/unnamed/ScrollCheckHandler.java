/*
 * Polls a scroll view's vertical offset every 500 ms and calls reportAdShows on the ads layout
 * once the offset stops changing. Both objects are held weakly, so polling ends quietly once
 * either is collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

import java.lang.ref.WeakReference;

public class ScrollCheckHandler extends Handler {
    public static int MSG_CHECK_SCROLL = 1;
    private WeakReference<WebPageBottomAdsLayout> layoutRef;
    private WeakReference<ScrollView> scrollRef;

    public ScrollCheckHandler(WeakReference<WebPageBottomAdsLayout> layoutRef, WeakReference<ScrollView> scrollRef) {
        this.layoutRef = layoutRef;
        this.scrollRef = scrollRef;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_CHECK_SCROLL && this.scrollRef.get() != null && this.layoutRef.get() != null) {
            int offset = this.scrollRef.get().getScrollY();
            // Report once scrolling has settled; otherwise poll again
            if (WebPageBottomAdsLayout.getOffset(this.layoutRef.get()) == offset) {
                this.layoutRef.get().reportAdShows();
                return;
            }
            WebPageBottomAdsLayout.setOffset(this.layoutRef.get(), offset);
            sendEmptyMessageDelayed(MSG_CHECK_SCROLL, 500);
        }
    }
}
