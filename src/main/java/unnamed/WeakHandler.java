package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A {@link Handler} that holds its referent through a {@link WeakReference} and drops
 * messages once the referent is no longer available.
 */
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> ref;

    public WeakHandler(T referent) {
       this.ref = new WeakReference<T>(referent);
    }

    public WeakHandler(Looper looper, T referent) {
        super(looper);
        this.ref = new WeakReference<T>(referent);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Checking here also drops Runnables posted with post(), not only messages, once the
        // unwrapped referent is null.
        T t = ShareUtils.unwrapActivity(ref);

        if(t != null) {
            super.dispatchMessage(msg);
        }

    }

    @Override
    public final void handleMessage(Message msg) {
        // Checked again so that onMessage never receives a null referent, even when handleMessage
        // is called directly.
        T t  = ShareUtils.unwrapActivity(ref);
        if(t != null) {
            onMessage(t, msg);
        }
    }

    /**
     * Called with the referent for each message while it is still available; does nothing by default.
     */
    protected void onMessage(T container, Message msg) {
    }
}
