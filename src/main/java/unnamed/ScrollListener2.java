/*
 * Scroll callback with a state-change method and a four-argument scroll method.
 */
package unnamed;

import android.widget.AbsListView;

public interface ScrollListener2{
    void onScrollStateChanged(AbsListView view, int scrollState);
    void onScroll(AbsListView view, int index, int top, int extra);
}
