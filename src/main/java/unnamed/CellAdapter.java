package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.expressbrowser.thirdparty.chinatelecom.ChinatelecomGridView;

import java.util.List;

/**
 * Cells of the China Telecom grid; each cell view carries its CellInfo as tag for the click.
 */
public class CellAdapter extends BaseAdapter {
    private final ChinatelecomGridView grid;
    private final List<CellInfo> cells;

    public CellAdapter(ChinatelecomGridView grid, List<CellInfo> cells) {
        this.grid = grid;
        this.cells = cells;
    }

    public void attach(ChinatelecomGridView view) {
        view.setAdapter(this);
    }

    @Override
    public int getCount() {
        return cells == null ? 0 : cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(grid.getContext());
        CellInfo cell = cells.get(position);
        view.setGravity(Gravity.CENTER);
        view.setText(cell.title);
        view.setTag(cell);
        return view;
    }
}
