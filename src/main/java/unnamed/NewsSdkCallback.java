package unnamed;

/** The news SDK's download callback: the browser's download delegate. */
public class NewsSdkCallback {
    public static DownloadDelegate getInstance() {
        return DownloadDelegate.getInstance();
    }
}
