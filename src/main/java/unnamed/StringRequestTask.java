/*
 * A request task whose result is the response body returned by HttpRequest.getBody.
 */
package unnamed;

public class StringRequestTask extends RequestTask<String> {

	@Override
	void handleResponse(HttpRequest request) {
		result = request.getBody();
	}

}
