/*
 * Reloads the fragment's records for its current parent folder each time the observed content
 * reports a change.
 */
package unnamed;

import android.database.ContentObserver;

class FavoritesContentObserver extends ContentObserver {
    final FavoritesFragment owner;


    public FavoritesContentObserver(FavoritesFragment fragment) {
        super(null);
        owner = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.loadRecords(owner.parentId);
    }

}
