/*
 * Reloads the fragment's records for its current parent folder only when the reported state is
 * true.
 */
package unnamed;

class FolderReloadCallback implements BooleanCallback2 {
    final FavoritesFragment owner;

    FolderReloadCallback(FavoritesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStateChanged(boolean flag) {
        if (flag) {
            owner.loadRecords(owner.parentId);
        }
    }
}
