/*
 * Forwards a click on a row's child view to the list's own item click listener, passing the row
 * view, its position and a custom id. Nothing happens when no item click listener is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements View.OnClickListener {

    final FavoritesAdapter adapter;
    private View view;
    private int position;
    private int id;
    private AdapterView parent;

    public ItemClickForwarder(FavoritesAdapter adapter, AdapterView parent, View view, int position, int id) {
        this.adapter = adapter;
        this.position = position;
        this.parent = parent;
        this.view = view;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        AdapterView.OnItemClickListener listener = parent.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
