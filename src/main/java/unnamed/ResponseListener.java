/*
 * Receives a parsed JsonResponse on success, or an error with its type, code, message and
 * response, if any.
 */
package unnamed;

public interface ResponseListener {
    void onError(int errorType, int errorCode, String errorMessage, JsonResponse response);

    void onSuccess(JsonResponse response);
}
