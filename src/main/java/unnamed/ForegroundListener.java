/*
 * Callback pair that AppForegroundTracker fires on foreground and background transitions.
 */
package unnamed;

public interface ForegroundListener {
	void onForeground();

	void onBackground();
}
