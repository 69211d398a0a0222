/*
 * Callback for a failed request, receiving a numeric status code and an error payload.
 */
package unnamed;

public interface ErrorCallback2<T> {
    void onFailure(int statusCode, Object errorData);
}
