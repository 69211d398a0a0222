/*
 * Process-wide registry of PageLifecycle listeners held by weak reference, so registering doesn't
 * keep a listener alive. Every access locks the shared list, and add and remove first purge
 * cleared references.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdStateListenerRegistry {

  private static final ArrayList<WeakReference<PageLifecycle>> listeners =
      new ArrayList<WeakReference<PageLifecycle>>();

  /**
   * Registers l once; a listener already present, compared by identity, is not added again.
   */
  public static final void addListener(PageLifecycle l) {
    synchronized (listeners) {
      purgeClearedRefs();
      for (WeakReference<PageLifecycle> wr : listeners) {
        if (wr.get() == l) {
          return;
        }
      }
      listeners.add(new WeakReference<PageLifecycle>(l));
    }
  }

  public static final void removeListener(PageLifecycle l) {
    synchronized (listeners) {
      purgeClearedRefs();
      for (int i = listeners.size() - 1; i >= 0; i--) {
        PageLifecycle listener = listeners.get(i).get();
        if (listener == l) {
          listeners.remove(i);
          return;
        }
      }
    }
  }

  private static final void purgeClearedRefs() {
    for (int i = listeners.size() - 1; i >= 0; i--) {
      PageLifecycle listener = listeners.get(i).get();
      if (listener == null) {
        listeners.remove(i);
      }
    }
  }

  /**
   * Returns a snapshot copy so callers can iterate without the lock; each reference may still
   * clear, so get() can return null.
   */
  public static final ArrayList<WeakReference<PageLifecycle>> getListeners() {
    ArrayList<WeakReference<PageLifecycle>> array =
        new ArrayList<WeakReference<PageLifecycle>>();
    synchronized (listeners) {
      array.addAll(listeners);
    }
    return array;
  }
}
