/*
 * Whatever state it receives, it exits edit mode, reloads favorites under the fragment's current
 * parentId, and then shows a toast.
 */
package unnamed;

class FavoriteResultCallbackWithRefresh implements BooleanCallback2 {
    final FavoritesFragment2 owner;

    FavoriteResultCallbackWithRefresh(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean state) {
        this.owner.exitEditMode();
        this.owner.loadFavorites("" + this.owner.parentId, null);
        ToastManager.getInstance().showToast(this.owner.getActivity(), R.string.string_7f0901be);
    }
}
