/*
 * Adapts scroll notifications to the image view, asking it to update its scroll position on every
 * onScroll call.
 */
package unnamed;

import com.qihoo360.newssdkad.view.ServoImageView;

public class ScrollListenerAdapter implements ScrollListener4 {
    final ServoImageView imageView;

    public ScrollListenerAdapter(ServoImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onScroll() {
        this.imageView.updateScrollPosition();
    }
}
