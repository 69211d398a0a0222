package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * News operations keyed by type, id, url and title, with scene, subscene and index passed
 * alongside.
 */
public interface NewsApi {
   Bundle queryNews(Context context, String type, String id, String url, String title, Bundle extras, int scene, int subscene, int index);

   Bundle loadNewsData(Context context, String type, String id, String url, String title, Bundle extras, int scene, int subscene, int index);

   boolean preloadNews(Context context, String type, String id, String url, String title, Bundle extras, int scene, int subscene, int index);

   boolean launchNews(Context context, String type, String id, String url, String title, Bundle extras, int scene, int subscene, int index);

   boolean handleUrl(Context context, String url, String title, Bundle extras);

   boolean handleScheme(Context context, String uri, Bundle extras);

   /**
    * Same inputs as handleUrl, but the caller supplies the factory that builds the page view.
    */
   boolean handleUrlWithPage(Context context, String url, String title, Bundle extras, PageDelegateFactory pageFactory);
}
