/*
 * Share entry points: init receives a Context and extras. Each share method gets the content's
 * type and id, and the link and web-page variants also get a url, and most get a title. Extras
 * carry anything else the target needs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface NewsNavigator {
   void init(Context context, Bundle extras);

   void shareImageWithText(Context context, String type, String id, Bundle extras);

   void shareLinkWithText(Context context, String type, String id, String url, Bundle extras);

   void shareWebPage(Context context, String type, String id, String url, String title, Bundle extras);

   void shareImageToFeed(Context context, String type, String id, Bundle extras);

   void shareWebPageToFeed(Context context, String type, String id, String url, String title, Bundle extras);

   void shareWebPageToGroup(Context context, String type, String id, String url, String title, Bundle extras);

   void shareWebPageToFriend(Context context, String type, String id, String url, String title, Bundle extras);

   void shareWebPageToSpace(Context context, String type, String id, String url, String title, Bundle extras);
}
