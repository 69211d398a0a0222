/*
 * Runnable that applies ThemeManager's current theme, read at run time, to the hot-tab wrapper.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.news.view.NewsHotTabViewWrapper;

public class HotTabThemeRefresher implements Runnable {

    final NewsHotTabViewWrapper tabWrapper;
    public HotTabThemeRefresher(NewsHotTabViewWrapper wrapper) {
        this.tabWrapper = wrapper;
    }

    @Override
    public void run() {
        this.tabWrapper.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

}
