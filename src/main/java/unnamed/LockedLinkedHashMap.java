/*
 * LinkedHashMap whose get, put and clear each run under one ReentrantLock. lock and unlock expose
 * that lock, so callers can hold it across several calls, and because it is reentrant those calls
 * can still take it. All other inherited methods run without it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockedLinkedHashMap<K,V> extends LinkedHashMap<K,V> {
    private final Lock mutex = new ReentrantLock();

    public LockedLinkedHashMap() {
        super();
    }

    public void lock() {
        mutex.lock();
    }

    public void unlock() {
        mutex.unlock();
    }

    @Override
    public V get(Object key) {
        try {
            mutex.lock();
            return super.get(key);
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public V put(K key, V value) {
        try {
            mutex.lock();
            return super.put(key, value);
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public void clear() {
        mutex.lock();
        super.clear();
        mutex.unlock();
    }
}
