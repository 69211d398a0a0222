/*
 * Eagerly created singleton that routes news images to ImageLoader and passes a null url whenever
 * ViewModeRegistry reports no-image mode for the scene and subscene. displayDoudiImage adds a
 * two-source load: it tries one url, posts a LoadTimeoutTask that tries the other after 2 seconds,
 * and records in the news item's load_doudi map which source to try first next time.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

public class NewsImageLoader {
    private static NewsImageLoader instance = new NewsImageLoader();

    private NewsImageLoader() {
    }

    public static NewsImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String url, ImageView imageView, DisplayOptions options, WebInfoData webInfo) {
        // Without webInfo or its sceneInfo the scene is unknown, so the null-url branch is taken.
        if (webInfo != null && webInfo.sceneInfo != null && !ViewModeRegistry.isEnableNoImageMode(webInfo.sceneInfo.scene, webInfo.sceneInfo.subscene)) {
            ImageLoader.getInstance().displayImage(url, imageView, options);
        } else {
            ImageLoader.getInstance().displayImage(null, imageView, options);
        }
    }

    public void displayImageSized(String url, ImageView imageView, DisplayOptions options, int scene, int subscene) {
        if (!ViewModeRegistry.isEnableNoImageMode(scene, subscene)) {
            ImageLoader.getInstance().displayImage(url, imageView, options);
        } else {
            ImageLoader.getInstance().displayImage(null, imageView, options);
        }
    }

    public void displayImageWithOptions(String url, ImageView imageView, DisplayOptions options, SimpleImageLoadingListener wrapper
            , int scene, int subscene) {
        if (!ViewModeRegistry.isEnableNoImageMode(scene, subscene)) {
            ImageLoader.getInstance().displayImage(url, imageView, options, wrapper);
        } else {
            ImageLoader.getInstance().displayImage(null, imageView, options, wrapper);
        }
    }

    /**
     * Loads one of the two urls; if that load has not completed after 2 seconds,
     * the other url is loaded instead.
     */
    public void displayDoudiImage(final String rating, String url, final TemplateNews news,final ImageView imageView, final DisplayOptions options
            , final ImageLoadCallback4 callback) {
    	if(news == null || imageView == null) {
    		return;
    	}
        if (!ViewModeRegistry.isEnableNoImageMode(news.scene, news.subscene)) {
            String tagKey = news.uniqueid;
            // A fresh map is set as the tag on every call, so a task from an earlier call for a
            // different uniqueid on a recycled view finds no entry and stays idle.
            final LoadStateMap map = new LoadStateMap(this);
            map.put(tagKey, false);
            imageView.setTag(map);

            // fromDoudi is true only when load_doudi maps this url to true; a missing map or entry
            // gives false. Example: the first call loads rating, and if url then had to be loaded
            // by the timeout and succeeded, load_doudi[url] becomes true, so the next call loads
            // url first and keeps rating as the fallback.
            boolean fromDoudi = news.load_doudi == null || news.load_doudi.get(url) == null ? false : news.load_doudi.get(url) == true ? true : false;
            String urlWrap = fromDoudi ? rating : url;
            LoadTimeoutTask runnable = new LoadTimeoutTask(this, imageView, tagKey, urlWrap, options, callback, fromDoudi, news, url);
            ImageLoader.getInstance().displayImage(fromDoudi ? url : rating, imageView, options, new DoudiLoadWrapperListener(this, callback, fromDoudi, imageView, tagKey, runnable, news, url));
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(runnable, 2000);
        } else {
            ImageLoader.getInstance().displayImage(null, imageView, options);
        }
    }
}
