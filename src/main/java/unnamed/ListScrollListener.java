package unnamed;

import android.widget.AbsListView;

/**
 * Scroll listener of a news list view.
 */
public interface ListScrollListener extends AbsListView.OnScrollListener {
}
