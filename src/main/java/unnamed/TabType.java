/*
 * Keys by which TabBackgroundManager caches and paints its status-bar background views.
 */
package unnamed;

public enum TabType {
    NewsTab,
    VideoTab,
    SearchTab,
    SuggestionPage,
    LiveTab,
    WebPage,
    MineTab
}
