/*
 * Draws the sync icon for day or night mode, sets its tag to 1 so that taps on it are accepted,
 * and then refreshes the fragment's sync status.
 */
package unnamed;

class RefreshIconTask implements Runnable {
    final FavoritesFragment owner;

    RefreshIconTask(FavoritesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (ThemeManager.getInstance().isNightMode()) {
            owner.syncIcon.setImageResource(R.drawable.drawable_7f0201bc);
        } else {
            owner.syncIcon.setImageResource(R.drawable.drawable_7f0201bb);
        }
        owner.syncIcon.setTag(Integer.valueOf(1));
        owner.updateSyncStatus();
    }

}
