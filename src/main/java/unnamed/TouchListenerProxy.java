/*
 * Invocation handler for a dynamic proxy around a target object. For any call whose method name
 * contains "dispatchTouchEvent", it first hands the event to each registered TouchListener and
 * then forwards the call to the target, returning the target's result. Listeners are held weakly.
 * Cleared references stay in the list and are skipped during dispatch.
 */
package unnamed;

import android.view.MotionEvent;

import com.qihoo360.newssdkad.view.ServoImageView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class TouchListenerProxy implements InvocationHandler {
    final ServoImageView imageView;
    private ArrayList<WeakReference<TouchListener>> listeners;
    private Object target;

    public TouchListenerProxy(ServoImageView imageView, Object target) {
        this.imageView = imageView;
        this.target = target;
    }

    public Object getTarget() {
        return this.target;
    }

    public void addTouchListener(TouchListener listener) {
        // The list is created lazily on the first add, even when the listener passed is null.
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        if (listener != null) {
            this.listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeTouchListener(TouchListener listener) {
        if (this.listeners != null) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                WeakReference<TouchListener> weakReference = (WeakReference<TouchListener>) i.next();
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
        // Counts cleared weak references as well as live ones.
        return this.listeners != null ? this.listeners.size() : 0;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (method.getName().contains("dispatchTouchEvent")) {
            if (this.listeners != null) {
                for (WeakReference<TouchListener> weakReference : this.listeners) {
                    TouchListener touchListener = weakReference.get();
                    if (touchListener != null) {
                        // Relies on the first argument of the matched method being the
                        // MotionEvent.
                        touchListener.onTouchEvent((MotionEvent) args[0]);
                    }
                }
            }
        }
        // Every call, matched or not, goes on to the target with its original arguments.
        return method.invoke(this.target, args);
    }
}
