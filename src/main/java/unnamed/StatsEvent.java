/*
 * A request or report with a URL and an optional JSON body, which is null unless overridden.
 */
package unnamed;

public abstract class StatsEvent {
	public abstract String getEventUrl();

	public String toJsonString() {
		return null;
	}
}
