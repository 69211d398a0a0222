/*
 * Carries Content-Disposition and Content-Location values into save-file name generation.
 */
package unnamed;

public class ResponseData {
    public String contentDisposition;
    public String contentLocation;

    protected ResponseData() {
    }
}
