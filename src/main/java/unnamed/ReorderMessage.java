/*
 * Message payload for ReorderHandler, carrying the grid to update and the from and to indexes of a
 * reorder.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

class ReorderMessage {
    final FrequentPageView folder;
    int fromIndex;
    int toIndex;
    boolean needsRefresh;
    FrequentVisitGridView gridView;

    ReorderMessage(FrequentPageView folder) {
        this.folder = folder;
    }
}
