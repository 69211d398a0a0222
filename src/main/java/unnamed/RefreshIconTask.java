package unnamed;

class RefreshIconTask implements Runnable {
    final FavoritesFragment owner;

    RefreshIconTask(FavoritesFragment fragment) {
        owner = fragment;
    }

    /**
     * Sets the day or night sync icon. Tag 1 lets sync clicks through again. Then the sync status
     * is refreshed.
     */
    @Override
    public void run() {
        if (ThemeManager.getInstance().isNightMode()) {
            owner.syncIcon.setImageResource(2130837948);
        } else {
            owner.syncIcon.setImageResource(2130837947);
        }
        owner.syncIcon.setTag(Integer.valueOf(1));
        owner.updateSyncStatus();
    }

}
