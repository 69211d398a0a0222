package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the home page's views when the data they show has changed.
 */
public class HomeDataManager {
    private static final HomeDataManager INSTANCE = new HomeDataManager();

    private final CopyOnWriteArrayList<HomeDataListener> listeners = new CopyOnWriteArrayList<HomeDataListener>();

    public static HomeDataManager getInstance() {
        return INSTANCE;
    }

    public void addListener(HomeDataListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HomeDataListener listener) {
        listeners.remove(listener);
    }

    public void notifyDataChanged() {
        for (HomeDataListener listener : listeners) {
            listener.onDataChanged();
        }
    }
}
