package unnamed;

/**
 * The download list that a delete dialog refreshes once the downloads are gone.
 */
public interface DownloadTaskList {

    void onComplete();
}
