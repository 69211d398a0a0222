package unnamed;

/**
 * Asked to lay a view out again after its content height changed.
 */
public interface RelayoutCallback {
    void onRelayoutRequested();
}
