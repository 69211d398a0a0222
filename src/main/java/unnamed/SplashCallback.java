/*
 * Receives the splash results: a single null, or the click's url and intent.
 */
package unnamed;

public interface SplashCallback {
	void onFinished(String... result);
}
