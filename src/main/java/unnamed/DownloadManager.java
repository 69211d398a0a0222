package unnamed;

public class DownloadManager {
    public static DownloadManager getInstance() {
        return null;
    }
}
