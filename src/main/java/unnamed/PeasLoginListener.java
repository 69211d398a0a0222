/*
 * Account listener that fires once per registration: on login it unregisters the dispatcher's
 * loginListener and posts QuickOpenToastRunnable; all other account events are ignored.
 */
package unnamed;

class PeasLoginListener implements AccountListener {
    final EventDispatcher owner;

    PeasLoginListener(EventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(int statusType) {
    }

    @Override
    public void onInfoChanged() {
    }

    @Override
    public void onLogin(int type, boolean cached) {
        AppLogger.verboseFormatted("Peas", "onUserLogin, type=" + type);
        AccountManager.getInstance().removeListener(owner.loginListener);
        ThreadPoolManager.getInstance().postMain(new QuickOpenToastRunnable(this));
    }

    @Override
    public void onLogout(int oldType) {
    }
}
