/*
 * Sets the fragment's sync icon to the night or day drawable per ThemeManager, tags the icon with
 * 1, and then calls updateSyncLabel.
 */
package unnamed;

class RefreshIconOnEditRunnable implements Runnable {
    final FavoritesFragment2 owner;

    RefreshIconOnEditRunnable(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(ThemeManager.getInstance().isNightMode()) {
            this.owner.syncIcon.setImageResource(R.drawable.drawable_7f0201bc);
        } else {
            this.owner.syncIcon.setImageResource(R.drawable.drawable_7f0201bb);
        }

        // The tag is set before the label update, so updateSyncLabel runs after the tag is set to
        // 1.
        this.owner.syncIcon.setTag(Integer.valueOf(1));
        this.owner.updateSyncLabel();
    }
}
