package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the news detail list's scroll listeners.
 */
public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {
}
