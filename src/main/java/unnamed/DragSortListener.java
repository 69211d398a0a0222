/*
 * Reacts to drag gestures on the favorites list by changing the fragment adapter's record list and
 * then redrawing it. A move goes to the fragment's moveIntoFolder. A swap first checks that both
 * positions are valid and that the target is not a type 5 record. The fragment then updates its
 * own order, the list is swapped, both records are queued for saving, and the checked list is
 * swapped the same way.
 */
package unnamed;

import java.util.Collections;

class DragSortListener implements DragListListener {
    final FavoritesFragment owner;

    DragSortListener(FavoritesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemMoved(int position1, int position2) {
        AppLogger.error("DCM", "onMove");
        owner.moveIntoFolder(owner.adapter.getRecords(), position1, position2);
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSwapped(int position1, int position2) {
        try {
            int size = owner.adapter.getRecords().size();
            // Both positions must be inside the list and must differ; otherwise only a log line is
            // written.
            if (position1 >= 0 && position1 < size && position2 >= 0 && position2 < size
                    && position1 != position2) {
                RecordInfo info = owner.adapter.getRecords().get(position2);
                // A type 5 record at the target position can never be displaced by a swap.
                if (info.getType() == 5) {
                    AppLogger.error("DCM", "\u4e0d\u80fd\u4e0e\u201c\u7535\u8111\u6536\u85cf\u5939\u201d\u4ea4\u6362\u4f4d\u7f6e");
                    return;
                }

                // The fragment sees the list before the swap; Collections.swap then exchanges the
                // entries. For example, swapping 1 and 3 puts the old item 3 at index 1.
                owner.swapPositions(owner.adapter.getRecords(), position1, position2);
                Collections.swap(owner.adapter.getRecords(), position1, position2);
                // Read after the swap, so the records queued are the ones now at the two
                // positions.
                owner.pendingUpdates.add(owner.adapter.getRecords().get(position1));
                owner.pendingUpdates.add(owner.adapter.getRecords().get(position2));
                owner.swapChecked(owner.adapter.getCheckedList(), position1, position2);
                owner.adapter.notifyDataSetChanged();
                return;
            }
            AppLogger.error("DCM", "start or to is illegal");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
