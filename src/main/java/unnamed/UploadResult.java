/*
 * Holds the API-RESULT header code that postData parses for uploads.
 */
package unnamed;

public class UploadResult {

	public int resultCode;
}
