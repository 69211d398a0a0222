/*
 * Creates the owner's SsoConnection on the worker thread's looper while holding the owner's lock,
 * and skips creation when a connection already exists.
 */
package unnamed;

import android.content.Context;

class SsoConnectTask implements Runnable {
	final SsoAccountApi owner;
    final Context context;

    SsoConnectTask(SsoAccountApi owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            if (owner.connection == null) {
                try {
                	owner.connection = new SsoConnection(owner, context, owner.workerThread.getLooper());
                } catch (Exception e) {
                	// A failed construction leaves the connection null, so the next API call
                	// reports unconnected and retries.
                	owner.connection = null;
                }
            }
        }
    }
}
