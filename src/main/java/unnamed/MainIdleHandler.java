package unnamed;

import android.os.MessageQueue;

/**
 * Handler for primary idle tasks.
 */
class MainIdleHandler implements MessageQueue.IdleHandler {
	final IdleTaskManager owner;

	MainIdleHandler(IdleTaskManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean queueIdle() {
		// Set before the callbacks, so a later dispatchStartup returns without running startup
		// again.
		owner.idle = true;

		for (int i = 0; i < owner.listeners.size(); ++i) {
			owner.listeners.get(i).onPreIdle();
		}

		// Run startup here if it has not been dispatched yet.
		if (!owner.started) {
			for (int i = 0; i < owner.listeners.size(); ++i) {
				owner.listeners.get(i).onStartup();
			}
		}

		for (int i = 0; i < owner.listeners.size(); ++i) {
			owner.listeners.get(i).onPostIdle();
		}

		// Return false so the handler runs only once.
		return false;
	}
}
