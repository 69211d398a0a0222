package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the project's list item holders.
 */
public abstract class RecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerHolder(View itemView) {
        super(itemView);
    }
}
