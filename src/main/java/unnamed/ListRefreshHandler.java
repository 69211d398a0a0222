/*
 * Runs a once-a-minute tick for a NewsEmbedListView on this Handler's looper: message 0 calls
 * NewsEmbedListView.onTimerTick and reposts itself 60 s later. The view is held weakly, so once it
 * is collected, messages are ignored and the chain stops.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.newssdk.exportui.NewsEmbedListView;

import java.lang.ref.WeakReference;

public class ListRefreshHandler extends Handler {
   private final WeakReference<NewsEmbedListView> viewRef;

   public ListRefreshHandler(NewsEmbedListView view) {
      this.viewRef = new WeakReference<>(view);
   }

   @Override
   public void handleMessage(Message msg) {
      NewsEmbedListView view = this.viewRef.get();
      if(view != null) {
         switch(msg.what) {
         // Clearing pending 0 messages first keeps a single chain even if several were posted.
         case 0:
            // Runs once, then reschedules itself every minute.
            this.removeMessages(0);
            NewsEmbedListView.onTimerTick(view);
            this.sendEmptyMessageDelayed(0, 60000L);
            break;
         default:
            break;
         }
      }
   }
}
