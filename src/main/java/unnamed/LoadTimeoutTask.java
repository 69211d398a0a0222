/*
 * Runnable posted with a 2 second delay by displayDoudiImage; it starts the fallback load if the
 * first attempt has not completed. The shared state is the LoadStateMap in the view's tag:
 * displayDoudiImage puts the news uniqueid with false, and DoudiLoadWrapperListener flips it to
 * true.
 */
package unnamed;

import android.widget.ImageView;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

class LoadTimeoutTask implements Runnable {
    final NewsImageLoader loader;
    final ImageView imageView;
    /**
     * Holds the news uniqueid used as the tag map key, not an image url; cacheKey holds the
     * fallback url that gets displayed.
     */
    final String url;
    final String cacheKey;
    final DisplayOptions displayOptions;
    final ImageLoadCallback4 callback;
    final boolean fromDoudi;
    final TemplateNews news;
    final String newsKey;

    LoadTimeoutTask(NewsImageLoader loader, ImageView imageView, String url, String cacheKey, DisplayOptions displayOptions, ImageLoadCallback4 callback, boolean fromDoudi, TemplateNews news, String newsKey) {
        this.loader = loader;
        this.imageView = imageView;
        this.url = url;
        this.cacheKey = cacheKey;
        this.displayOptions = displayOptions;
        this.callback = callback;
        this.fromDoudi = fromDoudi;
        this.news = news;
        this.newsKey = newsKey;
    }

    @Override
    public void run() {
        Object tag = imageView.getTag();

        if (tag != null && tag instanceof LoadStateMap) {
            LoadStateMap loadState = (LoadStateMap) tag;

            // A null entry means the view was rebound to another news item in the meantime, so
            // nothing is loaded; only an entry still false triggers the fallback.
            if (loadState.get(url) != null && loadState.get(url) == false) {
                ImageLoader.getInstance().displayImage(cacheKey, imageView, displayOptions, new DoudiLoadListener(this));
            }
        }
    }
}
