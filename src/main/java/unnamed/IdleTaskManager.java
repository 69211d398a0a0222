package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for tracking if the application is in idle state.
 */
public class IdleTaskManager implements Resettable {
	private static IdleTaskManager instance;
	boolean idle = false;
	boolean started = false;

	List<IdleTaskListener> listeners = new ArrayList<IdleTaskListener>();

	private IdleTaskManager() {
		ActivityStackManager.getInstance().addLifecycleListener(this);
	}

	/**
	 * Synchronized so two threads never create two managers; the constructor registers the manager
	 * with ActivityStackManager.
	 */
	public synchronized static IdleTaskManager getInstance() {
		if (instance == null) {
			instance = new IdleTaskManager();
		}
		return instance;
	}

	/**
	 * Application entry point to add an IdleTask to the manager.
	 */
	public void addListener(IdleTaskListener listener) {
		// Null and duplicate listeners are ignored.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Must run on a thread with a Looper. Each handler runs only once because queueIdle returns
	 * false.
	 */
	public void registerIdleHandlers() {
		Looper.myQueue().addIdleHandler(new MainIdleHandler(this));
		Looper.myQueue().addIdleHandler(new DeferredIdleHandler(this));
	}

	/**
	 * Remove registered listeners.
	 */
	@Override
	public void reset() {
		listeners.clear();
		// The next getInstance builds a new manager, which registers itself with the activity
		// stack again.
		instance = null;
	}

	/**
	 * Runs the startup callbacks unless the idle handlers already took over.
	 */
	public void dispatchStartup() {
		if (idle) { // The idle handlers already dispatch startup
			return;
		}

		// Mark startup as done so the idle handlers do not repeat it
		started = true;

		// Every onStartup finishes before any onDeferredStartup starts.
		for (int i = 0; i < listeners.size(); ++i) {
			listeners.get(i).onStartup();
		}

		for (int i = 0; i < listeners.size(); ++i) {
			listeners.get(i).onDeferredStartup();
		}
	}

	/**
	 * Sets the current idle state.
	 * 
	 * @param idle
	 *            boolean representing idle state
	 */
	public void setIdle(boolean idle) {
		this.idle = idle;
	}

}
