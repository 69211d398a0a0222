package unnamed;

/**
 * Called only when the aggregate differs from its value before the event.
 */
public interface AppStateListener {
    /**
     * Called when aggregate state changes.
     * 
     * @param newState 1 if some activity is running, 2 if some are paused, 3 if some are stopped,
     *            else 4.
     */
    void onAggregateStateChanged(int newState);
}
