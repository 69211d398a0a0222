/*
 * Orders favorites RecordInfo entries for a FavoritesFragment2, keeping folders ahead of items and
 * the two channel folders first.
 */
package unnamed;

import java.util.Comparator;

class FavoriteComparator implements Comparator {
    final FavoritesFragment2 owner;

    FavoriteComparator(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareFavorites((RecordInfo)first, (RecordInfo)second);
    }

    public int compareFavorites(RecordInfo first, RecordInfo second) {
        // the two fixed channel folders are pinned in front of the others
        if(first.getFolder() == 1 && this.owner.getString(R.string.string_7f0903f7).equals(first.getTitle())) {
            // The pos is written into the record itself, so the change persists after the sort.
            first.setPos(-2);
        } else if(first.getFolder() == 1 && this.owner.getString(R.string.string_7f0903fc).equals(first.getTitle())) {
            first.setPos(-1);
        }

        if(second.getFolder() == 1 && this.owner.getString(R.string.string_7f0903f7).equals(second.getTitle())) {
            second.setPos(-2);
        } else if(second.getFolder() == 1 && this.owner.getString(R.string.string_7f0903fc).equals(second.getTitle())) {
            second.setPos(-1);
        }

        // Different folder values put the higher one first: a folder (1) against an item (0) gives
        // 0 - 1 = -1, so the folder leads. Equal folder values fall back to ascending pos, where
        // the assigned -2 and -1 come first.
        return first.getFolder() - second.getFolder() == 0?first.getPos() - second.getPos():second.getFolder() - first.getFolder();
    }
}
