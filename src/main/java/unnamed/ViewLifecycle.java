package unnamed;

/** Told the lifecycle steps of the page a LifecycleReportFragment watches. */
public interface ViewLifecycle {
    void onStart();

    void onStop();

    void onDestroy();
}
