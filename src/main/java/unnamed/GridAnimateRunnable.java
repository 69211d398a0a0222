/*
 * Runs the grid's animateReorder with the page's mergeIndex, dragFromIndex and flag 1, and chains
 * GridAnimEndListener so page drag state resets afterwards. The indexes are read when it runs, not
 * when it is posted.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

class GridAnimateRunnable implements Runnable {
    final FrequentPageView folder;
    final FrequentVisitGridView gridView;

    GridAnimateRunnable(FrequentPageView folder, FrequentVisitGridView gridView) {
        this.folder = folder;
        this.gridView = gridView;
    }

    @Override
    public void run() {
        gridView.animateReorder( folder.mergeIndex, folder.dragFromIndex, 1, new GridAnimEndListener(this) );
    }
}
