package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands home page events to the registered home views.
 */
public class HomeEventManager {
    private static final HomeEventManager INSTANCE = new HomeEventManager();

    private final CopyOnWriteArrayList<HomeEventListener> listeners = new CopyOnWriteArrayList<HomeEventListener>();

    public static HomeEventManager getInstance() {
        return INSTANCE;
    }

    public void register(HomeEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(HomeEventListener listener) {
        listeners.remove(listener);
    }

    public void post(String event) {
        for (HomeEventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
