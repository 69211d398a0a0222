/*
 * Life stages of a BackgroundTask2: pending when built, running after start, finished after
 * finish.
 */
package unnamed;

public enum TaskStatus {
	PENDING, RUNNING, FINISHED;

	private TaskStatus() {
	}
}
