/*
 * On a state change, leaves the fragment's edit mode and then passes the same flag to its
 * selection callback.
 */
package unnamed;

class SyncCallback implements BooleanCallback2 {
    final FavoritesFragment owner;

    SyncCallback(FavoritesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStateChanged(boolean flag) {
        owner.exitEditMode();
        owner.selectionCallback.onStateChanged(flag);
    }
}
