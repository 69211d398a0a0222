package unnamed;

import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;

/** The bottom menu bar's tab listener: tab count and navigation buttons follow the tabs. */
public class BottomMenuTabListener extends BottomBarTabListener {
    public BottomMenuTabListener(BottomMenuBar bottomBar) {
        super(bottomBar);
    }
}
