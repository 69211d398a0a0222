package unnamed;

/** An ActivityCallbacks listener registered with ActivityLifecycleManager. */
public interface ActivityLifecycleListener extends ActivityCallbacks {
}
