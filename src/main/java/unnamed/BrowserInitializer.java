package unnamed;

/** Start-up work for pages the browser is launched into. */
public class BrowserInitializer {
    /** Records a news page opened at launch in the news history (off the main thread). */
    public static void saveNewsHistory(RecordInfo item) {
        HistoryUtils.saveNewsHistory(item);
    }
}
