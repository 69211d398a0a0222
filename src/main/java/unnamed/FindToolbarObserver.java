package unnamed;

/**
 * Used to observe details of the find toolbar's visibility.
 */
public class FindToolbarObserver {
    /**
     * Both hooks are empty, so subclasses override only the events they need.
     */
    public void onShow() {
    }

    public void onHide() {
    }
}
