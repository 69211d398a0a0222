package unnamed;

/** Told when the report timer has had nothing to do for its idle time. */
public interface TimerCallback {
    void onIdle();
}
