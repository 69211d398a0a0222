/*
 * Carries the handler's merge result and whether hot words were found, and when run applies the
 * handler's word list to the scroll view's quick search with those two flags.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

class HotWordUpdateTask implements Runnable {
    final HotWordHandler2 handler;
    final boolean showHotWords;
    final boolean hasWords;

    HotWordUpdateTask(HotWordHandler2 handler, boolean showHotWords, boolean hasWords) {
        this.handler = handler;
        this.showHotWords = showHotWords;
        this.hasWords = hasWords;
    }

    @Override
    public void run() {
        SearchScrollView.applyQuickSearch(handler.loader.scrollView, handler.words,
            showHotWords, hasWords);
    }
}
