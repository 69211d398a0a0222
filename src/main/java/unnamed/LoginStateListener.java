/*
 * Relays AccountManager events to LoginConsoleHandler. Only onLogin acts: it posts message 0 to
 * the owner's UI handler, so the page callback runs on the main thread. The other events are
 * ignored.
 */
package unnamed;

class LoginStateListener implements unnamed.AccountListener {
    final LoginConsoleHandler owner;

    LoginStateListener(LoginConsoleHandler _owner) {
        owner = _owner;
    }

    @Override
    public void onLogin(int from, boolean byInteractive) {
        LogUtil.verboseFormatted("LoginConsoleHandler","onUserLogin, type=" + from + " mUiHandler=" + owner.uiHandler);
        if( owner.uiHandler != null ) owner.uiHandler.obtainMessage(0).sendToTarget();
    }

    @Override
    public void onLogout(int type) {}

    @Override
    public void onInfoChanged() {}

    @Override
    public void onStatusChanged(int type) {}
}
