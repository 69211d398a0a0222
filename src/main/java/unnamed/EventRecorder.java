package unnamed;

/**
 * The statistics records store kept in files; see EventStore.
 */
public interface EventRecorder extends EventStore {
}
