/*
 * Forwards a click on a row's toggle or arrow to the parent AdapterView's OnItemClickListener,
 * passing the row view, its position and the id chosen in getView. Nothing happens when no
 * listener is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener3 implements View.OnClickListener {

    final  FeedAdapter adapter;

    private AdapterView parent;
    private View view;
    private int position;
    private int id;

    public ItemClickListener3(FeedAdapter adapter,AdapterView parent, View view, int position, int id){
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
            listener.onItemClick(parent, view,position, id);
        }
    }
}
