package unnamed;

import android.support.v7.widget.RecyclerView;

/** Base of the browser's list decorations. */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {
}
