/*
 * Pairs a LiveData with a ResultCallback2 observer and tracks whether that observer is active.
 * Subclasses decide activity through shouldBeActive, and setActive is the only method here with
 * behaviour.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

public abstract class ObserverWrapper {
    final LiveData liveData;
    public final ResultCallback2 observer;
    public boolean active;
    public int version;

    public ObserverWrapper(LiveData liveData, ResultCallback2 observer ) {
        this.liveData = liveData;
        this.version = -1;
        this.observer = observer;
    }

    public boolean shouldDispatch(LifecycleHost host) {
        return false;
    }

    public void onActive() {
    }

    public abstract boolean shouldBeActive();

    public void setActive(boolean active) {
        int totalActive;
        boolean wasInactive;
        boolean isInactive;
        // Setting the current state again does nothing. Otherwise the value read through
        // LiveData.a is raised or lowered by one. b() runs when activating from a value of 0, and
        // c() runs when deactivating leaves the value at 0. Activating also passes this wrapper to
        // LiveData.a.
        if (active != this.active) {
            this.active = active;
            wasInactive = LiveData.a(this.liveData) == 0;

            totalActive = LiveData.a(this.liveData);
            LiveData.a(this.liveData, totalActive + (active ? 1 : -1));

            if (wasInactive && active ) {
                this.liveData.b();
            }

            isInactive = LiveData.a(this.liveData) == 0;
            if (isInactive && !active) {
                this.liveData.c();
            }

            if (active) {
                LiveData.a(this.liveData, this);
            }

        }
    }
}
