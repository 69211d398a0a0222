/*
 * Runnable that applies ThemeManager's current theme, read at run time, to the video-tab wrapper.
 */
package unnamed;

import com.qihoo.expressbrowser.homepage.news.view.NewsVideoTabViewWrapper;

public class VideoTabThemeRefresher implements Runnable {

    final NewsVideoTabViewWrapper tabWrapper;
    public VideoTabThemeRefresher(NewsVideoTabViewWrapper wrapper) {
        this.tabWrapper = wrapper;
    }

    @Override
    public void run() {
        this.tabWrapper.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

}
