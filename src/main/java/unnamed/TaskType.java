/*
 * Execution modes that PoolTaskBuilder can assign; the builder defaults to GROUP.
 */
package unnamed;

public enum TaskType {
	GROUP, ALONE_EXECUTE, ALONE_QUEUE, ALONE_LIFE;

	private TaskType() {
	}
}
