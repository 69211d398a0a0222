/*
 * Invocation handler for a dynamic proxy around a target object. For any call whose method name
 * contains "onScroll", it first notifies each registered ScrollListener4 and then forwards the
 * call to the target with the same arguments, returning the target's result. Listeners are held
 * weakly, so registering one does not keep it alive.
 */
package unnamed;

import com.qihoo360.newssdkad.view.ServoImageView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class ScrollListenerProxy implements InvocationHandler {
    final ServoImageView imageView;
    private ArrayList<WeakReference<ScrollListener4>> listeners;
    private Object target;

    public ScrollListenerProxy(ServoImageView imageView, Object target) {
        this.imageView = imageView;
        this.target = target;
    }

    public Object getTarget() {
        return this.target;
    }

    public void addScrollListener(ScrollListener4 listener) {
        // The list is created lazily on the first add, even when the listener passed is null.
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        if (listener != null) {
            this.listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeScrollListener(ScrollListener4 listener) {
        if (this.listeners != null) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                WeakReference<ScrollListener4> weakReference = (WeakReference<ScrollListener4>) i.next();
                if (listener != null && listener.equals(weakReference.get())) {
                    // Only the first match is removed. Returning straight after the removal avoids
                    // continuing an iterator over a list that has just been modified.
                    this.listeners.remove(weakReference);
                    return;
                }
            }
        }
    }

    public int getListenerCount() {
        // Counts cleared weak references too, since these are never pruned.
        return this.listeners != null ? this.listeners.size() : 0;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // A substring match, so names such as onScrollChanged also trigger the listeners.
        // Listeners receive none of the call's arguments.
        if (method.getName().contains("onScroll")) {
            if (this.listeners != null) {
                for (WeakReference<ScrollListener4> weakReference : this.listeners) {
                    ScrollListener4 listener4 = weakReference.get();
                    if (listener4 != null) {
                        listener4.onScroll();
                    }
                }
            }
        }
        // Runs for every method, not just scroll ones. An exception thrown by the target arrives
        // wrapped in InvocationTargetException.
        return method.invoke(this.target, args);
    }
}
