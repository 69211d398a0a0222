/*
 * Base listener whose empty callbacks subclasses override to receive file-check results and
 * download events.
 */
package unnamed;

public class DownloadListener2 {

    void onFileChecked(String url, String filePath) {
    }

    void onEvent(int eventCode, String url, Object... params) {
    }

}
