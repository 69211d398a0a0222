package unnamed;

import android.widget.ImageView;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/**
 * Fades the home page cover picture out as the page scrolls up over it.
 */
public class CoverUpdateTask implements Runnable {
    final SearchScrollView view;

    public CoverUpdateTask(SearchScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ImageView cover = SearchScrollView.getCoverImage(view);
        if (cover == null) {
            return;
        }
        int height = cover.getHeight();
        float alpha = height > 0 ? Math.max(0f, 1f - view.getScrollY() / (float) height) : 1f;
        cover.setAlpha(alpha);
    }
}
