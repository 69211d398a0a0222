/*
 * Listener for the first load attempt of displayDoudiImage. Failure and cancellation reach the
 * callback as failures, and a completion passes the bitmap on with the same fromDoudi flag. On a
 * rating-first attempt it also marks the view's tag entry done, so the pending LoadTimeoutTask
 * skips the fallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

class DoudiLoadWrapperListener implements ImageLoadingListener {
    final NewsImageLoader loader;
    final ImageLoadCallback4 callback;
    final boolean fromDoudi;
    final ImageView imageView;
    final String url;
    final Runnable timeoutTask;
    final TemplateNews news;
    final String newsKey;

    DoudiLoadWrapperListener(NewsImageLoader loader, ImageLoadCallback4 callback, boolean fromDoudi, ImageView imageView, String url, Runnable timeoutTask, TemplateNews news, String newsKey) {
        this.loader = loader;
        this.callback = callback;
        this.fromDoudi = fromDoudi;
        this.imageView = imageView;
        this.url = url;
        this.timeoutTask = timeoutTask;
        this.news = news;
        this.newsKey = newsKey;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (callback != null) {
            callback.onLoadingFailed(fromDoudi, imageUri);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only a rating-first completion marks its tag entry done and writes false to load_doudi;
        // a url-first completion goes straight to the callback.
        if (!fromDoudi) {
            Object tag = imageView.getTag();

            if (tag != null && tag instanceof LoadStateMap) {
                LoadStateMap loadState = (LoadStateMap) tag;

                // The url field holds the news uniqueid. The key is checked first, so a tag
                // replaced for another news item, with a different uniqueid, gains no entry.
                if (loadState.containsKey(url)) {
                    loadState.put(url, true);
                }
            }

            new Handler().removeCallbacks(timeoutTask);

            // Unlike DoudiLoadListener this never creates load_doudi; with no map yet nothing is
            // recorded, and the next call again starts from rating.
            if (news.load_doudi != null) {
                news.load_doudi.put(newsKey, false);
            }
        }

        if (callback != null) {
            callback.onLoadingComplete(fromDoudi, imageUri, bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (callback != null) {
            callback.onLoadingFailed(fromDoudi, imageUri);
        }
    }
}
