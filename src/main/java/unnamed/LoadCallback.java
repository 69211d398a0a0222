/*
 * Callbacks a LoadRequest forwards: onStart before the background load, then onResult with its
 * result or null.
 */
package unnamed;

public abstract interface LoadCallback {
    public abstract void onStart();

    public abstract void onResult(SyncResult result);
}
