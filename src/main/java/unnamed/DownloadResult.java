/*
 * Holds the API-RESULT header value that openDownloadStream parses for its caller.
 */
package unnamed;

public class DownloadResult {
	public int responseCode;
}
