/*
 * Draws the sync icon for day or night mode and sets its tag to 1, which makes the toolbar handler
 * accept sync taps; unlike the refresh task, it does not update the sync status.
 */
package unnamed;

class UpdateIconTask implements Runnable {
    final FavoritesFragment owner;

    UpdateIconTask(FavoritesFragment fragment) {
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
    }
}
