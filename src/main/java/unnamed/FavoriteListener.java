/*
 * Receives the result of a frequent-visit add.
 */
package unnamed;

class FavoriteListener implements ItemListener {

    final AddFavCard owner;

    FavoriteListener(AddFavCard owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(Object result) {
        // A success toast appears when the user is logged in or the guide has already been shown.
        if (AppSettings.getInstance().isFirstShowAddFavFrequentGuide() || AccountManager.getInstance().isLoggedIn()) {
            ToastManager.getInstance().show(owner.activity, R.string.add_frequent_visit_success);
        }

        // Otherwise, the first time, the guide is marked as shown and message 25 asks for it
        // instead of the toast.
        if (!AccountManager.getInstance().isLoggedIn() && !AppSettings.getInstance().isFirstShowAddFavFrequentGuide()) {
            AppSettings.getInstance().setFirstShowAddFavFrequentGuide(true);
            owner.handler.sendEmptyMessage(25);
        }
    }

    @Override
    public void onItemChanged(int code, Object data) {

    }
}
