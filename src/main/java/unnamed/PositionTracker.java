/*
 * Watches a TextView's position in its window on each pre-draw pass and pushes it to registered
 * PositionObserver objects. It is attached to the view tree observer only while at least one
 * observer is registered. Observers added with alwaysNotify are called on every pass; the others
 * only when the position moved or requestUpdate was called. It also holds a suppressed flag that
 * handles read when they show.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 在每次绘制前跟踪文本框在窗口中的位置，并通知已注册的监听者
 */
public class PositionTracker implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Fixed number of slots; listeners and listenerFlags are parallel arrays indexed by slot.
     */
    private final int capacity = 7;
    private PositionObserver[] listeners = new PositionObserver[capacity];
    private boolean[] listenerFlags = new boolean[capacity];
    private int windowX;
    private int windowY;
    // 位置是否相对上次发生变化
    private boolean positionChanged = true;
    private boolean pendingUpdate;
    private boolean suppressed = false;
    private int registrationCount;
    final int[] location = new int[2];
    private TextView textView;

    public PositionTracker(TextView text) {
        textView = text;
    }

    public void addListener(PositionObserver listener, boolean alwaysNotify) {
        // 当前不存在监听者的时候，附加到Tree上
        if (registrationCount == 0) {
            // Refreshes the position before attaching, so the first pre-draw reports a change only
            // for real movement.
            updateLocation();
            textView.getViewTreeObserver().addOnPreDrawListener(this);
        }

        int emptyIndex = -1;
        for (int i = 0; i < capacity; i++) {
            // An observer that is already registered is left as it is; its flag is not updated.
            if (listeners[i] == listener) {
                return;
            } else {
                if (emptyIndex < 0 && listeners[i] == null) {
                    emptyIndex = i;
                }
            }
        }

        listeners[emptyIndex] = listener;
        listenerFlags[emptyIndex] = alwaysNotify;
        registrationCount++;

    }

    public void removeListener(PositionObserver listener) {
        for (int i = 0; i < capacity; i++) {
            if (listeners[i] == listener) {
                listeners[i] = null;
                registrationCount--;
                break;
            }
        }
        // Detaches from the tree when the count reaches zero, even if the observer passed in was
        // not registered.
        if (registrationCount == 0) {
            textView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
    }

    public int getWindowX() {
        return windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    @Override
    public boolean onPreDraw() {
        updateLocation();

        for (int i = 0; i < capacity; i++) {
            if (positionChanged || pendingUpdate || listenerFlags[i]) {
                PositionObserver listener = listeners[i];
                if (listener != null) {
                    // pendingUpdate is passed as forceCursor, so requestUpdate makes handles
                    // recompute their cursor coordinates.
                    listener.updatePosition(windowX, windowY,
                            positionChanged, pendingUpdate);
                }
            }
        }

        // Cleared after one pass, so each requestUpdate forces a single frame.
        pendingUpdate = false;
        return true;
    }

    /**
     * 读取文本框在窗口中的位置，并记录位置是否变化
     */
    private void updateLocation() {
        textView.getLocationInWindow(location);
        // Compared with the last stored position. The first call counts as a change only if the
        // view is not at 0,0.
        positionChanged = location[0] != windowX ||
                location[1] != windowY;

        windowX = location[0];
        windowY = location[1];
    }

    public void requestUpdate() {
        pendingUpdate = true;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

}
