/*
 * Outcomes passed to PeasResultCallback; toString gives a small JSON object, e.g. ERROR_NETWORK
 * prints { "error":2, "msg":"error_network"}.
 */
package unnamed;

public enum PeasResult {
    SUCCESS(0, "success"), ERROR_UNLOGIN(1, "error_unlogin"), ERROR_NETWORK(2,
            "error_network"), ERROR_EMPTY_RESPONSE(3, "error_empty_response"), ERROR_DATA(
            4, "error_data"), ERROR_NO_AWARD(5, "error_no_award");

    private final int code;
    private final String message;

    PeasResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "{ \"error\":" + code + ", \"msg\":\"" + message + "\"}";
    }
}
