/*
 * Forwards a click on a row widget to the child-click listener registered on an
 * ExpandableListView, as if the child row itself had been clicked. The constructor captures the
 * list, row view, positions and id when the row is bound. onClick then reads the registered
 * listener out of a private field of the list and calls it with those captured values.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;

class ChildClickForwarder implements View.OnClickListener {
    final RecordListAdapter owner;

    public ChildClickForwarder(RecordListAdapter adapter, ExpandableListView list, View view, int groupPosition, int childPosition, long id) {
        owner = adapter;
        this.view = view;
        groupPos = groupPosition;
        childPos = childPosition;
        this.list = list;
        this.id = id;
    }

    // Reads a private field of ExpandableListView by reflection; null if it cannot be read.
    private Object readListenerField(String field) {
        Object ret = null;
        try {
            Field f = ExpandableListView.class.getDeclaredField(field);
            if (!f.isAccessible()) {
                f.setAccessible(true);
            }
            ret = f.get(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void onClick(View v) {
        // The listener is looked up on each click rather than at construction, so it is whatever
        // is registered at click time; if the field read fails or the field is unset, the click
        // does nothing.
        ExpandableListView.OnChildClickListener onChildClickListener = (ExpandableListView.OnChildClickListener) readListenerField("mOnChildClickListener");
        if (onChildClickListener != null) {
            onChildClickListener.onChildClick(list, view, groupPos, childPos, id);
        }
    }

    private ExpandableListView list;
    private View view;
    private int groupPos;
    private int childPos;
    private long id;
}
