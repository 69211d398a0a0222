/*
 * Holds the one NewsSourceManager, which is created when this class loads.
 */
package unnamed;

public class NewsSourceHolder {
    // 新闻源管理器
    public static final NewsSourceManager newsSourceManager = new NewsSourceManager();
}
