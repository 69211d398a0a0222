package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.favhis.DragListView;

/**
 * The runnable that will be used by the DragListView to scroll the list
 * when dragging the rows off the top/bottom of the list
 *
 */
public class DragListAutoScroller implements Runnable {

    /**
     * A reference to the DragListView
     */
    final DragListView listView;

    public DragListAutoScroller(final DragListView onwer) {
        this.listView = onwer;
    }

    @Override
    public void run() {
        int distance;
        // Y grows downward, so above the lower bound means the touch is near the bottom edge. Each
        // pass scrolls 40 px and reposts itself every 15 ms while the touch stays in a hover zone.
        if(DragListView.getDownY(listView) > DragListView.getLowerBound(listView)) {

            // scroll the list forward a bit
            distance = 40;

            // and schedule another scroll if we're still in the hover location
            DragListView.getHandler(listView).postDelayed(DragListView.getScrollRunnable(listView), 15L);

        }
        else if(DragListView.getDownY(listView) < DragListView.getUpperBound(listView)) {

            // scroll the list back a bit
            distance = -40;

            // and schedule another scroll
            DragListView.getHandler(listView).postDelayed(DragListView.getScrollRunnable(listView), 15L);

        }
        else {
            // Outside both zones this is a zero-distance scroll. The repost is then removed, so
            // the loop ends until something posts it again.
            listView.smoothScrollBy(0, 10);

            // we're not in the hover zone so kill any further runnables from being scheduled
            DragListView.getHandler(listView).removeCallbacks(DragListView.getScrollRunnable(listView));

            return;
        }

        // if no swap happens at the current hover location, make the selected row visible again
        if(!DragListView.swapItemsFromTouch(listView, DragListView.getDownY(listView), DragListView.getDownY(listView))) {
            // Child index is the adapter position minus the first visible position. It is null
            // once the selected row has scrolled off screen.
            View selectedView = listView.getChildAt(DragListView.getSelectPosition(listView) - listView.getFirstVisiblePosition());
            if(selectedView != null) {
                selectedView.setVisibility(View.VISIBLE);
            }
        }

        // and finally scroll by the chosen distance
        listView.smoothScrollBy(distance, 10);
    }
}
