package unnamed;

public class DownloadTaskController {
    public static DownloadTaskController getInstance() {
        return null;
    }
}
