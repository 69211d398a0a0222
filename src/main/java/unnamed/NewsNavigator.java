package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Entry points that open news screens. Each takes the caller's context and an extras bundle, and
 * the richer variants add url and title.
 */
public interface NewsNavigator {
   void openHome(Context context, Bundle extras);

   void openNewsList(Context context, String type, String id, Bundle extras);

   void openNewsListWithArg(Context context, String type, String id, String url, Bundle extras);

   void openNewsListWithExtras(Context context, String type, String id, String url, String title, Bundle extras);

   void openNewsDetail(Context context, String type, String id, Bundle extras);

   void openNewsDetailWithExtras(Context context, String type, String id, String url, String title, Bundle extras);

   void openVideo(Context context, String type, String id, String url, String title, Bundle extras);

   void openAd(Context context, String type, String id, String url, String title, Bundle extras);

   void openTopic(Context context, String type, String id, String url, String title, Bundle extras);
}
