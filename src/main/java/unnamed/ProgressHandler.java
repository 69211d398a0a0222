/*
 * Handler that forwards message codes to a UrlProgressBar it holds weakly, so queued messages
 * don't keep the bar alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.expressbrowser.browser.locationbar.UrlProgressBar;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {

    WeakReference<UrlProgressBar> barRef;

    public ProgressHandler(UrlProgressBar bar) {
        barRef = new WeakReference<>(bar);
    }

    @Override
    public void handleMessage(Message msg) {
        UrlProgressBar bar = barRef.get();
        // Messages that arrive after the bar has been collected are dropped.
        if (null == bar) {
            return;
        }
        // Codes 1 to 3 call the bar's static handler hooks and 4 sets the progress to 100; other
        // codes are ignored.
        switch (msg.what) {
            case 1:
                UrlProgressBar.hideFromHandler(bar);
                break;
            case 2:
                UrlProgressBar.completeFromHandler(bar);
                break;
            case 3:
                UrlProgressBar.invalidateFromHandler(bar);
                break;
            case 4:
                bar.setProgress(100);
                break;
        }

    }
}
