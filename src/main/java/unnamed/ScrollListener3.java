/*
 * Mirrors AbsListView scroll callbacks: position and count updates, and scroll state changes.
 */
package unnamed;

import android.widget.AbsListView;

public interface ScrollListener3 {
    void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView listView, int scrollState);
}
