/*
 * Scroll callbacks with the same signatures as AbsListView.OnScrollListener, for forwarding a
 * list's scroll events.
 */
package unnamed;

import android.widget.AbsListView;

public interface OnListScrollListener {
    void onScrollStateChanged(AbsListView view, int scrollState);
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount);
}
