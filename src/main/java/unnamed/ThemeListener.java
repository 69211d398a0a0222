/*
 * Account listener that loads the user's avatar into the navigation bar after login and restores
 * the default avatar after logout; info and status changes are ignored.
 */
package unnamed;

class ThemeListener implements AccountListener {
    final HomeNaviTopLayout layout;

    ThemeListener(HomeNaviTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLogin(int code, boolean toRefresh) {
        layout.loadAvatar();
    }

    @Override
    public void onLogout(int code) {
        layout.updateAvatarImage();
    }

    @Override
    public void onInfoChanged() {
    }

    @Override
    public void onStatusChanged(int status) {
    }
}
