/*
 * Listener for the fallback load started by LoadTimeoutTask. It reports to the task's callback
 * with the task's fromDoudi flag inverted, and it records which source succeeded for that url.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

class DoudiLoadListener implements ImageLoadingListener {
    final LoadTimeoutTask task;

    DoudiLoadListener(LoadTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (task.callback != null) {
            task.callback.onLoadingFailed(!task.fromDoudi, imageUri);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // load_doudi is created on demand here; displayDoudiImage reads it by url to choose which
        // source to try first next time.
        if (task.news.load_doudi == null) {
            task.news.load_doudi = new CollectionMap<>();
        }

        // A fallback after a rating-first attempt stores true, so the next call for this url
        // starts with url; a fallback after a url-first attempt stores false.
        if (task.fromDoudi) {
            task.news.load_doudi.put(task.newsKey, false);
        } else {
            task.news.load_doudi.put(task.newsKey, true);
        }

        if (task.callback != null) {
            task.callback.onLoadingComplete(!task.fromDoudi, imageUri, bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (task.callback != null) {
            task.callback.onLoadingFailed(!task.fromDoudi, imageUri);
        }
    }
}
