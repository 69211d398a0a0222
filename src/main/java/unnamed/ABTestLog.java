/*
 * Wraps android.util.Log under the fixed tag "ABTest", and every method logs nothing unless the
 * static enabled flag has been set true, which it starts out not being.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public class ABTestLog {
  public static boolean enabled = false;
  public static void error(String message) {
    if (enabled)
      Log.e("ABTest", message);
  }

  public static void warn(String message) {
    if (enabled)
      Log.w("ABTest", message);
  }

  public static void error(String message, Throwable e) {
    if (enabled) {
      Log.e("ABTest", message, e);
    }
  }

  public static void debug(String message) {
    if (enabled) {
      Log.d("ABTest", message);
    }
  }

  public static void debugFormatted(Throwable tr, String format, Object... args) {
    if (enabled) {
      String formatted = format;
      // Formatting runs only when args are given, so a format such as "50%" passed with no args is
      // logged as is instead of failing.
      if (args != null && args.length > 0)
        formatted = String.format(Locale.getDefault(), format, args);
      if (tr == null) {
        Log.d("ABTest", formatted);
      } else {
        // With a throwable, a line with the process and thread ids is logged first.
        Log.d("ABTest", String.format(Locale.getDefault(), "pid:%s,tid:%d",
            android.os.Process.myPid(), Thread.currentThread().getId()));
        Log.d("ABTest", formatted, tr);
      }
    }
  }
}
