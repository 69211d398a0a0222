package unnamed;

/**
 * A favorites list adapter that the drag-sort list can move rows in: whether every row is
 * selected, and the bookmark of a row.
 */
public interface ImageListAdapter {
    boolean isSelectAll();

    RecordInfo getItemAt(int position);
}
