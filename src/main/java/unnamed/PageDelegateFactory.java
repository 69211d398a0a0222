/*
 * Holds an Intent and a page key and, given an Activity, builds a NewsPageDelegateView from them;
 * when the Intent is null, it returns null instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.browpf.annotation.Nullable;
import com.qihoo360.newssdk.page.NewsPageDelegateView;

public class PageDelegateFactory {
   private Intent intent;
   private final String pageKey;

   public PageDelegateFactory(Intent intent, String pageKey) {
      this.intent = intent;
      this.pageKey = pageKey;
   }

   @Nullable
   public NewsPageDelegateView createPageView(Activity activity) {
      return this.intent != null?new NewsPageDelegateView(activity, this.pageKey, this.intent):null;
   }
}
