package unnamed;

public class DownloadTaskManager {
    public static DownloadTaskManager getInstance() {
        return null;
    }
}
