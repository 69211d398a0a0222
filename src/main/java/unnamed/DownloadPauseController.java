package unnamed;

public class DownloadPauseController {
    public static DownloadPauseController getInstance() {
        return null;
    }
}
