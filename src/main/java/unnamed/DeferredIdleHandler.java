package unnamed;

import android.os.MessageQueue;

/**
 * Handler for deferred idle tasks.
 */
class DeferredIdleHandler implements MessageQueue.IdleHandler {
	final IdleTaskManager owner;

	DeferredIdleHandler(IdleTaskManager owner) {
		this.owner = owner;
	}

	/**
	 * Added after MainIdleHandler, so it follows it. Deferred startup is skipped when
	 * dispatchStartup already ran it.
	 */
	@Override
	public boolean queueIdle() {
		for (int i = 0; i < owner.listeners.size(); ++i) {
			owner.listeners.get(i).onIdle();
		}

		if (!owner.started) {
			for (int i = 0; i < owner.listeners.size(); ++i) {
				owner.listeners.get(i).onDeferredStartup();
			}
		}

		// Return false so the handler runs only once.
		return false;
	}

}
