/*
 * Receives list scroll-state changes and scroll positions with the visible and total item counts.
 */
package unnamed;

import android.widget.AbsListView;

public interface AbsListScrollListener {

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
