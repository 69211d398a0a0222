package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered Releasables (weakly) so they can all be released at once.
 */
public class ReleaseManager {
    private static final ReleaseManager instance = new ReleaseManager();

    private final List<WeakReference<Releasable>> items = new ArrayList<>();

    public static ReleaseManager getInstance() {
        return instance;
    }

    public synchronized void register(Releasable item) {
        items.add(new WeakReference<>(item));
    }

    public synchronized void releaseAll() {
        for (WeakReference<Releasable> ref : items) {
            Releasable item = ref.get();
            if (item != null) {
                item.release();
            }
        }
        items.clear();
    }
}
