/*
 * A lazily created singleton that hands the volume list to listeners. With no cached list,
 * addListener queues the listener and submits a VolumeLoadTask. The task's adapter calls
 * notifyListeners, which stores the list, calls each queued listener once and empties the queue.
 * Later listeners receive the stored list at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class VolumeCache {
    private HashSet<VolumeListener> listeners = new HashSet<>();
    private VolumeLoadTask loadTask;
    public ArrayList<StorageVolume> volumes = null;
    private static VolumeCache instance;

    public static VolumeCache getInstance() {
        if (instance == null) {
            synchronized (VolumeCache.class) {
                if (instance == null)
                    instance = new VolumeCache();
            }
        }
        return instance;
    }

    void notifyListeners(ArrayList<StorageVolume> volumes) {
        this.volumes = volumes;
        Iterator<VolumeListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            VolumeListener listener = iterator.next();
            listener.onVolumesLoaded(this.volumes);
        }
        this.listeners.clear();
    }

    public void addListener(VolumeListener listener) {
        if (this.volumes != null)
            listener.onVolumesLoaded(this.volumes);
        else {
            this.listeners.add(listener);
            // Starting a new load cancels any pending one, so the newest task serves the queue.
            if (this.loadTask != null && !this.loadTask.isCancelled())
                this.loadTask.cancel(true);
            this.loadTask = new VolumeLoadTask(new VolumeListenerAdapter(this));
            ThreadPoolManager.getInstance().submitTask(this.loadTask);
        }
    }

    public void clearCache() {
        if (this.loadTask != null)
            this.loadTask.cancel(true);
        if (this.listeners != null && this.listeners.size() > 0)
            this.listeners.clear();
        // Dropping the singleton makes the next getInstance build a fresh cache with no stored
        // volumes.
        instance = null;
    }
}
