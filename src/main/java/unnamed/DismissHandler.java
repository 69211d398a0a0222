package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.expressbrowser.view.FavLoginGuiderView;

import java.lang.ref.WeakReference;

/**
 * Timeout of the favorites login guide: message 0 dismisses the guide.
 */
public class DismissHandler extends Handler {
    private final WeakReference<FavLoginGuiderView> viewRef;

    public DismissHandler(FavLoginGuiderView view, Looper looper) {
        super(looper);
        this.viewRef = new WeakReference<FavLoginGuiderView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        FavLoginGuiderView view = viewRef.get();
        if (msg.what == 0 && view != null) {
            view.dismiss();
        }
    }
}
