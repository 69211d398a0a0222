package unnamed;

class RefreshIconRunnable implements Runnable {
    final FavoritesFragment2 owner;

    RefreshIconRunnable(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Night and day mode use different icon resources; the tag is set to 1 in both cases.
        if(ThemeManager.getInstance().isNightMode()) {
            this.owner.syncIcon.setImageResource(2130837948);
        } else {
            this.owner.syncIcon.setImageResource(2130837947);
        }

        this.owner.syncIcon.setTag(Integer.valueOf(1));
    }
}
