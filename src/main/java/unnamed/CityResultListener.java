/*
 * Receives a response from either the location or the city list request, together with the request
 * event that produced it.
 */
package unnamed;

public interface CityResultListener {
	void onResult(StatsEvent cityItem, String result);
}
