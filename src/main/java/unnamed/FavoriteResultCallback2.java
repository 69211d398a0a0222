/*
 * Whatever state it receives, it exits edit mode on the fragment and reloads favorites under the
 * current parentId.
 */
package unnamed;

class FavoriteResultCallback2 implements BooleanCallback2 {
    final FavoritesFragment2 owner;

    FavoriteResultCallback2(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean state) {
        this.owner.exitEditMode();
        this.owner.loadFavorites("" + this.owner.parentId, null);
    }
}
