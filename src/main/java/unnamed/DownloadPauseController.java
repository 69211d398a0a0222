package unnamed;

/**
 * Pauses downloads of the download list.
 */
public class DownloadPauseController {
    private static final DownloadPauseController instance = new DownloadPauseController();

    public static DownloadPauseController getInstance() {
        return instance;
    }

    public void pause(long[] ids) {
        DownloadDatabase.pause(AppContext.context, ids);
    }
}
