/*
 * Mutable carrier that openStream fills with the API-RESULT code and the API-VERIFY header.
 */
package unnamed;

public class ApiResponse {
    public int apiResult;
    public String apiVerify;
}
