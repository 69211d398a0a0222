/*
 * Lets an Activity report an integer status, which VisibilityTracker.withContext merges into its
 * state.
 */
package unnamed;

public interface ActivityStatusProvider {

	int getActivityStatus();
}
