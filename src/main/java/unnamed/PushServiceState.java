package unnamed;

/**
 * Life stage of PushBrowserService: created, started by a start request, or stopped.
 */
public enum PushServiceState {
    START,
    RUNNING,
    FINISHED
}
