/*
 * Success side of a text request: receives the response body and optional extra arguments.
 */
package unnamed;

public interface StringCallback extends ErrorCallback2<String> {
    void onSuccess(String data, Object... args);
}
