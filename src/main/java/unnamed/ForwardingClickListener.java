/*
 * Relays a click on a row's sub-view to the list's item click listener, with a fixed view,
 * position and id taken at construction.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ForwardingClickListener implements android.view.View.OnClickListener {
    final FavoritesFolderAdapter adapter;
    private int position;
    private AdapterView parent;
    private int id;
    private View view;

    public ForwardingClickListener(FavoritesFolderAdapter adapter, AdapterView parent, View view, int position,
            int id) {
        this.adapter = adapter;
        this.position = position;
        this.parent = parent;
        this.view = view;
        this.id = id;
    }

    @Override
    public void onClick(View clicked) {
        // The listener is looked up at click time, so it can be set after the row is built; with
        // no listener, the click does nothing.
        AdapterView.OnItemClickListener onItemClickListener = parent.getOnItemClickListener();
        if (onItemClickListener != null) {
            // The stored view is passed, not the view that was clicked.
            onItemClickListener.onItemClick(parent, this.view, position, id);
        }
    }
}
