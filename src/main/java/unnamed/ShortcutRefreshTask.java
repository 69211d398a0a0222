package unnamed;

/**
 * Opens the search page when the search shortcut was used.
 */
class ShortcutRefreshTask implements Runnable {

    final AppShortcutManager owner;

    ShortcutRefreshTask(AppShortcutManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Closes any overlay window, then opens search with no transition and SearchEntry.WIDGET
        // as the entry point.
        WindowManagerUtil.closeOverlayWindow(AppContext.browserActivity);
        AppContext.browserActivity.showSearch(TransitionType.None, SearchEntry.WIDGET, null);
    }
}
