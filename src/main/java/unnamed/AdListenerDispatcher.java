/*
 * Fans a completion signal out to registered callbacks that are held only through weak references,
 * so registering a callback does not keep it alive. Callbacks are added and removed by equality.
 * onComplete walks the list and calls each callback that is still reachable. The dispatcher itself
 * implements the callback type, so it can be registered wherever one is expected.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AdListenerDispatcher implements CompletionCallback {

    /**
     * Created on the first addListener and null until then, which is why every method checks it
     * before use.
     */
    ArrayList<WeakReference<CompletionCallback>> listeners;
    public AdListenerDispatcher() {}

    void addListener(CompletionCallback listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<WeakReference<CompletionCallback>>();
        }

        this.listeners.add(new WeakReference<CompletionCallback>(listener));
    }

    void removeListener(CompletionCallback listener) {
        if (this.listeners != null) {
            Iterator<WeakReference<CompletionCallback>> iterator = this.listeners.iterator();

            while(true) {
                WeakReference<CompletionCallback> reference;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    reference = iterator.next();
                } while(listener == null || !listener.equals(reference.get()));

                this.listeners.remove(reference);
                return;
            }
        }
    }

    @Override
    public void onComplete() {
        if (this.listeners != null) {
            Iterator<WeakReference<CompletionCallback>> iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                WeakReference<CompletionCallback> reference = iterator.next();
                CompletionCallback listener = reference.get();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    }
}
