/*
 * Main-thread task calling onChanged on each listener in the list it was given; with a
 * copy-on-write list, iteration runs over a snapshot.
 */
package unnamed;

import java.util.List;

final class ListenerNotifyTask implements Runnable {
    final List<ChangeListener> listeners;
    final String key;

    ListenerNotifyTask(List<ChangeListener> listeners, String cloudKey) {
        this.listeners = listeners;
        this.key = cloudKey;
    }

    @Override
    public void run() {
        for (ChangeListener listener : listeners) {
            listener.onChanged(key);
        }
    }
}
