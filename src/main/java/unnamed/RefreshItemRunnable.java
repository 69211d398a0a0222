/*
 * Requests a relayout of the page grid's child at the callback's position. A missing child or one
 * of another type throws, and the exception is only logged.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;

class RefreshItemRunnable implements Runnable {
    final ShortcutCreateCallback owner;

    RefreshItemRunnable(ShortcutCreateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            FrequentVisitChildView2 view = (FrequentVisitChildView2) this.owner.folder.gridView.getChildAt( this.owner.position );
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
