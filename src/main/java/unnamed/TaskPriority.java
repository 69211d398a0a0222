/*
 * Task levels that PoolTaskBuilder can assign; the builder defaults to LIGHT.
 */
package unnamed;

public enum TaskPriority {
	LIGHT, MIDDLE, HEAVY, LOGIC, MAIN;

	private TaskPriority() {
	}
}
