/*
 * Wraps an ABTestListener, held weakly or strongly, and forwards onTestsUpdated to the main thread
 * by posting a NotifyTask. The task resolves the listener only when it runs, so a weakly held
 * listener collected in the meantime is simply skipped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.sdk.report.abtest.ABTestListener;

import java.lang.ref.WeakReference;

public class ListenerProxy implements ABTestListener {
    private final WeakReference<ABTestListener> listenerRef;
    private final Handler handler;
    private final ABTestListener directListener;

    /**
     * Holds the listener weakly, so the proxy does not keep it alive.
     */
    ListenerProxy(ABTestListener listener) {
        this.listenerRef = listener != null ? new WeakReference(listener) : null;
        this.handler = new Handler(Looper.getMainLooper());
        this.directListener = null;
    }

    /**
     * With strongReference true the listener is held directly and cannot be collected while the
     * proxy lives.
     */
    ListenerProxy(ABTestListener listener, boolean strongReference) {
        this.handler = new Handler(Looper.getMainLooper());
        if (!strongReference) {
            this.listenerRef = listener != null ? new WeakReference(listener) : null;
            this.directListener = null;
        } else {
            this.listenerRef = null;
            this.directListener = listener;
        }

    }

    /**
     * Prefers the strong listener; otherwise returns the weak referent, which is null once
     * collected or when no listener was given.
     */
    final ABTestListener getListener() {
        return this.directListener != null ? this.directListener : (this.listenerRef != null ? this.listenerRef.get() : null);
    }

    @Override
    public void onTestsUpdated() {
        // Safe to call from any thread; the callback itself always runs on the main looper.
        this.handler.post(new NotifyTask(this, false));
    }
}
