/*
 * Holds a child row's group and child index as its checkbox tag, which CheckChangeListener reads
 * to find the flag to update.
 */
package unnamed;

class PositionTag {
    final RecordListAdapter owner;
    int childPosition;
    int groupPosition;

    public PositionTag(RecordListAdapter adapter, int groupPosition, int childPosition) {
        owner = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
}
