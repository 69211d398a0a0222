/*
 * Caches views found under a row's root by id, so repeat lookups skip findViewById; misses are not
 * cached and return null.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public final class AccountViewHolder {
    View root = null;
    SparseArray<View> views = new SparseArray();

    public AccountViewHolder(View view) {
        this.root = view;
    }

    /**
     * Assumes the id names a TextView in this row.
     */
    public void setTextById(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

    public <T> T findView(int id) {
        View view = this.views.get(id);
        if (view == null) {
            view = this.root.findViewById(id);
        }
        if (view == null) {
            return null;
        }
        this.views.put(id, view);
        return (T) view;
    }
}
