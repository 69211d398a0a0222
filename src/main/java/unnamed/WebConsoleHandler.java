/*
 * Acts on four exact console messages from warning pages, each guarded by a prefix check on the
 * tab's current URL. Depending on the message, it closes the current tab, goes back, records the
 * last H5 URL as a cheat URL, or calls openMobileSafe. Any other message is only logged.
 * openMobileSafe just starts an asynchronous package check, whose callback sets mobileSafeMissing
 * when the package is absent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class WebConsoleHandler
{

  public static boolean mobileSafeMissing;

  static
  {
    mobileSafeMissing = false;
  }

  public static void init(Context context)
  {
  }

  public static void handleConsoleMessage(BrowserTab tabView, String message, int lineNumber, String sourceID)
  {
    if (!TextUtils.isEmpty(message))
    {
      LogUtil.info("WebConsoleHandler", "message = " + message + "-->line num = " + lineNumber + "-->sourceID = " + sourceID);
      if (message.equals("$close_current_page:true"))
      {
        if (tabView.getCurrentUrl().startsWith("http://warn.mse.vendor-site.example/warn/"))
          TabManager.getInstance().closeTab(TabManager.getInstance().getCurrentTab());
      }
      else if (message.equals("$continue_current_page:true"))
      {
        if (tabView.getCurrentUrl().startsWith("http://h5.mse.vendor-site.example/warn/warn.html"))
        {
          tabView.goBack();
          openMobileSafe();
        }

      }
      else if (message.equals("$dont_show_current_page:true"))
      {
        if (tabView.getCurrentUrl().startsWith("http://h5.mse.vendor-site.example/warn/warn.html"))
        {
          // The URL is recorded with the current time in milliseconds, and only when
          // WarnUrlBuilder holds one.
          if (!TextUtils.isEmpty(WarnUrlBuilder.lastH5Url))
            CheatUrlHistoryManager.recordCheatUrl(AppContext.appContext, WarnUrlBuilder.lastH5Url, System.currentTimeMillis());
          tabView.goBack();
          openMobileSafe();
        }

      }
      else
      {
        // This last branch needs both the exact message and the warning-page prefix; anything else
        // returns without acting.
        if (!(message.equals("$click_continue_current_page:true")) || !(tabView.getCurrentUrl().startsWith("http://warn.mse.vendor-site.example/warn/")))
          return;

        openMobileSafe();
      }
    }
  }

  private static void openMobileSafe()
  {
    LocalAppUtil.checkAppsExist(new MobileSafeInstallCallback(), new String[] { "com.qihoo360.mobilesafe" });
  }
}
