/*
 * Sets the fragment's sync icon to the night or day drawable per ThemeManager and tags it with 1,
 * without updating the sync label.
 */
package unnamed;

class RefreshIconRunnable implements Runnable {
    final FavoritesFragment2 owner;

    RefreshIconRunnable(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(ThemeManager.getInstance().isNightMode()) {
            this.owner.syncIcon.setImageResource(R.drawable.drawable_7f0201bc);
        } else {
            this.owner.syncIcon.setImageResource(R.drawable.drawable_7f0201bb);
        }

        this.owner.syncIcon.setTag(Integer.valueOf(1));
    }
}
