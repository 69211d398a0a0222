package unnamed;

import android.widget.AbsListView;

/**
 * Pauses the image loader while a list scrolls (and/or flings) and resumes it when the list
 * stops; every scroll event also goes to the list's own listener.
 */
public class ScrollDelegate implements AbsListView.OnScrollListener {
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener delegate;

    public ScrollDelegate(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
            AbsListView.OnScrollListener delegate) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
            default:
                break;
        }
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
