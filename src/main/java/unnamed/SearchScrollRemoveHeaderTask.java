/*
 * Removes the scroll view's cover image when one is set: hides it, detaches it from its parent if
 * it has one, then stores null through setCoverImage. With no cover image the task does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

public class SearchScrollRemoveHeaderTask implements Runnable {
    final SearchScrollView scrollView;

    public SearchScrollRemoveHeaderTask(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (SearchScrollView.getCoverImage(scrollView) != null) {
            SearchScrollView.getCoverImage(scrollView).setVisibility(View.GONE);
            if (SearchScrollView.getCoverImage(scrollView).getParent() != null) {
                ((ViewGroup) SearchScrollView.getCoverImage(scrollView).getParent())
                    .removeView(SearchScrollView.getCoverImage(scrollView));
            }

            SearchScrollView.setCoverImage(scrollView, (ImageView) null);
        }
    }
}
