/*
 * Contract for delivering a Suggestion, a Suggestion with text, or an empty outcome.
 */
package unnamed;

public interface CreditCallback {
	
	void onResult(Suggestion suggestion);

	void onResult(Suggestion suggestion, String text);

	void onEmpty();

}
