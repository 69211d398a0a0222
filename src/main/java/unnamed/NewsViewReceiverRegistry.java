/*
 * Turns three news-in-view broadcast actions (show, OK and cancel) into calls on the
 * NewsViewListener stored under the news id each intent carries. register adds one shared static
 * receiver for those actions. The receiver passes every intent to dispatchAction, which maps the
 * action to a code from 1 to 3, reads KEY_NEWS_ID, looks up the listener and calls onShow, onOk or
 * onCancel.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class NewsViewReceiverRegistry {
   private static final boolean DEBUG = SdkParams.isDebug();
   private static final Map<Long, NewsViewListener> listeners = new HashMap<>();
   private static final BroadcastReceiver receiver = new NewsViewBroadcastReceiver();

   public static void register(Context ctx) {
      // Any failure while registering is swallowed, so the receiver may simply stay unregistered.
      try {
         IntentFilter filter = new IntentFilter();
         filter.addAction("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW_SHOW");
         filter.addAction("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW_OK");
         filter.addAction("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW_CANCEL");
         ctx.registerReceiver(receiver, filter);
      } catch (Exception e) {
         ;
      }

   }

   static final void dispatchAction(Intent intent) {
      long newsId1 = 0L;
      boolean isShow = false;
      Bundle extras = intent.getExtras();
      // Code 0 means an unrecognised action; the id then stays 0, and no listener method is called
      // even if a listener is stored under 0.
      int action = 0;
      if(intent.getAction().equals("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW_SHOW")) {
         action = 1;
         newsId1 = extras.getLong("KEY_NEWS_ID", 0L);
         // A show intent without KEY_NEWS_RET reports false to onShow.
         isShow = extras.getBoolean("KEY_NEWS_RET", false);
      } else if(intent.getAction().equals("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW_OK")) {
         action = 2;
         newsId1 = extras.getLong("KEY_NEWS_ID", 0L);
      } else if(intent.getAction().equals("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW_CANCEL")) {
         action = 3;
         newsId1 = extras.getLong("KEY_NEWS_ID", 0L);
      }

      NewsViewListener listener = listeners.get(Long.valueOf(newsId1));
      if(listener != null) {
         if(action == 1) {
            listener.onShow(newsId1, isShow);
         } else if(action == 2) {
            listener.onOk(newsId1);
         } else if(action == 3) {
            listener.onCancel(newsId1);
         }

      }
   }
}
