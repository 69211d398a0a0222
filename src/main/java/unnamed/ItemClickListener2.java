package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a row's check box counts as a click on the row itself, so the list's item click
 * listener toggles the row.
 */
public class ItemClickListener2 implements View.OnClickListener {
    final AdapterView parent;
    final View row;
    final int position;
    final long id;

    public ItemClickListener2(AdapterView parent, View row, int position, long id) {
        this.parent = parent;
        this.row = row;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        parent.performItemClick(row, position, id);
    }
}
