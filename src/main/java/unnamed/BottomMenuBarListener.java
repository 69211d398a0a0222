/*
 * Reacts to browser setting changes for the bottom bar. Refresh and image-mode changes redraw its
 * navigation state. A JavaScript change refreshes the views and sets the menu button's traceless
 * mark to the opposite of the new JavaScript flag.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;

public class BottomMenuBarListener extends BrowserSettingsAdapter {
    final BottomMenuBar bottomBar;

    public BottomMenuBarListener(BottomMenuBar bottomBar) {
        super();
        this.bottomBar = bottomBar;
    }

    @Override
    public void onRefresh() {
        BottomMenuBar.updateNavigation(bottomBar);
    }
    @Override
    public void onImageModeChanged(boolean enabled) {
        BottomMenuBar.updateNavigation(bottomBar);
    }
    @Override
    public void onJavaScriptChanged(boolean enabled) {
        BottomMenuBar.refreshViews(bottomBar);
        BottomMenuBar.getMenuButton(bottomBar).setTraceless(!enabled);
    }
}
