package unnamed;

/**
 * Same icon refresh as RefreshIconRunnable, then also updates the sync label after the icon and
 * tag are set.
 */
class RefreshIconOnEditRunnable implements Runnable {
    final FavoritesFragment2 owner;

    RefreshIconOnEditRunnable(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(ThemeManager.getInstance().isNightMode()) {
            this.owner.syncIcon.setImageResource(2130837948);
        } else {
            this.owner.syncIcon.setImageResource(2130837947);
        }

        this.owner.syncIcon.setTag(Integer.valueOf(1));
        this.owner.updateSyncLabel();
    }
}
