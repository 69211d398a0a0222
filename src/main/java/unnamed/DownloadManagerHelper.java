package unnamed;

public class DownloadManagerHelper {
    public static DownloadManagerHelper getInstance() {
        return null;
    }
}
