package unnamed;

/**
 * Interface to allow listeners to respond to application idle state.
 */
public interface IdleTaskListener {
	/**
	 * Begin a task.
	 */
	public void onStartup();

	/**
	 * Continue a task after startup.
	 */
	public void onDeferredStartup();

	/** Called at the start of the first idle pass. */
	public void onPreIdle();

	/** Called at the end of the first idle pass. */
	public void onPostIdle();

	/** The system is idle. */
	public void onIdle();
}
