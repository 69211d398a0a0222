package unnamed;

import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;

/**
 * Follows the home page scroll for the bottom bar: on the way to the news list the bar swaps its
 * reload button for the toolbox (BottomMenuBar.applyProgress).
 */
public class BottomBarScrollController implements OnHomeScrollListener {
    private static BottomBarScrollController instance;

    public static synchronized BottomBarScrollController getInstance() {
        if (instance == null) {
            instance = new BottomBarScrollController();
        }
        return instance;
    }

    @Override
    public void onScroll(int scrollY, float progress, int remaining) {
        if (AppContext.mainActivity != null && AppContext.mainActivity.getBottomBarManager() != null) {
            BottomMenuBar bar = AppContext.mainActivity.getBottomBarManager().getView();
            if (bar != null) {
                bar.applyProgress(progress);
            }
        }
    }

    @Override
    public void onScrollStateChanged(ScrollState state, boolean newsMode) {
    }
}
