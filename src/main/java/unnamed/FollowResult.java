/*
 * Carries setFollowState's outcome: errno code, message text and returned follow state.
 */
package unnamed;

public class FollowResult {

	public int resultCode;
	public String message;
	public int state;
}
