/*
 * Mutable out-parameter through which postRequest returns the API-RESULT header as an int.
 */
package unnamed;

public class ApiResultHolder {
    public int apiResult;

    public ApiResultHolder() {
    }
}
