/*
 * Entry points for opening and querying news content. Each call takes a Context plus a description
 * of the target, such as type, id, url, title, extras, scene, subscene and index. queryNews and
 * loadNewsData return a Bundle; the rest return a boolean. The five default methods pass their
 * arguments in the same order to one of the seven abstract methods and return its result, so
 * implementers only write those seven.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface NewsApi {
   Bundle queryNews(Context context, String type, String id, String url, String title, Bundle extras, int scene, int subscene, int index);

   Bundle loadNewsData(Context context, String type, String id, String url, String title, Bundle extras, int scene, int subscene, int index);

   boolean preloadNews(Context context, String type, String id, String url, String title, Bundle extras, int scene, int subscene, int index);

   boolean launchNews(Context context, String type, String id, String url, String title, Bundle extras, int scene, int subscene, int index);

   boolean handleUrl(Context context, String url, String title, Bundle extras);

   boolean handleScheme(Context context, String uri, Bundle extras);

   /**
    * A factory built with a null Intent returns null from createPageView, so implementations must
    * cope with getting no page view from it.
    */
   boolean handleUrlWithPage(Context context, String url, String title, Bundle extras, PageDelegateFactory pageFactory);

   /* The names the SDK's jump helpers (ActionJumpUtil) call these by. */
   default boolean startActivity(Context context, String packageName, String className, Bundle extras) {
      return handleUrl(context, packageName, className, extras);
   }

   default boolean openUrl(Context context, String packageName, String url, Bundle extras, PageDelegateFactory pageFactory) {
      return handleUrlWithPage(context, packageName, url, extras, pageFactory);
   }

   default boolean startPlugin(Context context, String pluginName, Bundle extras) {
      return handleScheme(context, pluginName, extras);
   }

   default boolean startExportApp(Context context, String packageName, String className, String title, String url, Bundle extras, int scene, int subscene, int index) {
      return launchNews(context, packageName, className, title, url, extras, scene, subscene, index);
   }

   default Bundle buildExportAppIntent(Context context, String packageName, String className, String title, String url, Bundle extras, int scene, int subscene, int index) {
      return queryNews(context, packageName, className, title, url, extras, scene, subscene, index);
   }
}
