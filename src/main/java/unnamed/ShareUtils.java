/*
 * Static helpers that derive file names and extensions from URLs, recognise Base64 data URLs,
 * build feedback URLs from app and device details, read storage and screen sizes, format times,
 * query installed packages and launch intents. Two pieces of static state are shared: startTime,
 * set by recordStartTime and read by logElapsedSince and trace, and the fragment classes and
 * getActivity methods looked up once by the static initializer for unwrapActivity. openIntentUrl
 * tries the parsed intent, then this app's own package, then an installed plugin, and falls back
 * to a backup URL.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.util.SystemUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ShareUtils {

  /**
   * Returns the text after the last dot, or an empty string when the name is null or empty, has no
   * dot or ends with a dot; "a.tar.gz" gives "gz" and "file." gives "".
   */
  public static String getExtension(final String name) {
    return TextUtils.isEmpty(name) ? "" : (name.lastIndexOf(".") < 0 || name.lastIndexOf(".") == name.length() - 1) ? "" : name.substring(name.lastIndexOf(".") + 1);
  }

  /**
   * Picks a download file name from a URL-decoded URL: the last path segment before any query,
   * trimmed after its extension, with "downloadfile" when nothing is found.
   */
  public static String getFileNameFromUrl(String contentDisposition) {
    String filename = null;
    String downloadUrl = Uri.decode(contentDisposition);
    String cdl = null;
    if (downloadUrl != null) {
      int index = downloadUrl.indexOf('?');
      if (index > 0) {
        cdl = downloadUrl.substring(0, index);
      }
      String fromCdl = null;
      if (cdl != null) {
        fromCdl = getLastPathSegment(cdl);
        // 从CDL中获取到了文件名，则直接使用
        // 文件名中带有扩展名，则直接使用
        if ((fromCdl != null) && (fromCdl.indexOf('.') >= 0)) {
          filename = fromCdl;
        }
      }

      if (filename == null) {
        String fromUrl = getLastPathSegment(cdl != null ? cdl : downloadUrl);
        if (fromUrl != null) {
          int dotPos = fromUrl.lastIndexOf('.');
          if ((0 <= dotPos) && (dotPos != fromUrl.length() - 1)) {
            // 获取有效的扩展名
            char[] extChars = fromUrl.substring(dotPos + 1).toCharArray();
            int truncIndex = -1;
            for (int i = 0; i < extChars.length; i++) {
              if (!Character.isLetter(extChars[i])
                  && !Character.isDigit(extChars[i])) {
                truncIndex = i + dotPos + 1;
                break;
              }
            }
            // A cut right after the dot (a difference of 1) would leave an empty extension, so the
            // segment is kept whole; with no cut character truncIndex is -1 and also fails here.
            if (truncIndex - dotPos < 2) {
              // 扩展名无效
              truncIndex = -1;
            }
            if (truncIndex > 0) {
              filename = fromUrl.substring(0, truncIndex);
            } else {
              // 没有扩展名
              filename = fromUrl;
            }
          } else {
            filename = fromUrl;
          }
        }
      }
    }
    // Null or empty, as when the URL ends with '/' or has no '/', becomes "downloadfile".
    if (!TextUtils.isEmpty(filename)) {
      return filename;
    } else {
      filename = "downloadfile";
      return filename;
    }
  }

  /**
   * True when the header between "data:" and the first comma splits on ';' into at least two parts
   * ending with "base64": "data:image/png;base64,..." is true, "data:base64,..." gives one part
   * and is false. url must not be null.
   */
  public static boolean isBase64DataUrl(final String url) {
    boolean result = false;
    if (url.startsWith("data:")) {
      final int index = url.indexOf(',');
      if (index != -1) {
        final String[] options = url.substring(0, index).substring(5).split(";");
        if (options.length >= 2) {
          result = "base64".equals(options[options.length - 1]);
        }
      }
    }
    return result;
  }

  /**
   * Returns the text after the last '/', or null when uri is null, ends with '/' or has no '/' at
   * all (start would be 0).
   */
  private static String getLastPathSegment(final String uri) {
    if (uri == null || uri.endsWith("/")) {
      return null;
    }
    final int start = uri.lastIndexOf('/') + 1;
    if (start > 0) {
      return uri.substring(start);
    }
    return null;
  }

  /**
   * Fills feedback_url_format with the encoded app version, OS release and device model; any
   * exception is logged and gives null.
   */
  public static String getFeedbackUrl(Context c) {
    try {
      String version = getAppVersionName(c);
      return c.getResources().getString(R.string.feedback_url_format, version, URLEncoder.encode(Build.VERSION.RELEASE,
          "utf-8"), URLEncoder.encode(Build.MODEL, "utf-8"));
    } catch (Exception e) {
      AppLogger.error("Exception", "getFeedbackUrlString throw exception, message: "
          + e.getMessage());
      return null;
    }
  }

  /**
   * Builds a query string starting with "?" and ending with the "#form" fragment, with version, OS
   * release, model, root flag, WID and RAM URL-encoded as UTF-8; returns null if any step throws.
   */
  public static String getFeedbackParams(Context c) {
    try {
      String version = getAppVersionName(c);
      StringBuilder urlbuilder = new StringBuilder();
      urlbuilder.append("?");
      urlbuilder.append("ua=aphone");
      urlbuilder.append("&appversioncode=");
      urlbuilder.append(version);
      urlbuilder.append("&os=");
      urlbuilder.append(URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"));
      urlbuilder.append("&deviceName=");
      urlbuilder.append(URLEncoder.encode(Build.MODEL, "utf-8"));
      // 网络环境
      urlbuilder.append("&network=").append(NetworkUtils.getNetworkType(c));
      // 是否ROOT
      urlbuilder.append("&root=").append(URLEncoder.encode(String.valueOf(ScreenUtils.isRooted()), "utf-8"));
      // wid
      urlbuilder.append("&WID=").append(URLEncoder.encode(ScreenUtils.getWid(), "utf-8"));
      // ram
      urlbuilder.append("&RAM=").append(URLEncoder.encode(String.valueOf(SystemUtils.getTotalMemory(c)), "utf-8"));
      // 来源
      urlbuilder.append("&srcg=mini");
      urlbuilder.append("#form");
      return urlbuilder.toString();
    } catch (Exception e) {
      AppLogger.error("Exception", "getFeedbackUrlString throw exception, message: " + e.getMessage());
      return null;
    }
  }

  /**
   * String.valueOf turns a null versionName into "null" before encoding, so null is returned only
   * when lookup or encoding throws.
   */
  public static String getAppVersionName(Context c) {
    String versionName = null;
    try {
      versionName = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
      versionName = URLEncoder.encode(String.valueOf(versionName), "utf-8");
    } catch (Exception e) {
      e.printStackTrace();
      versionName = null;
    }
    return versionName;
  }

  /**
   * Free bytes on external storage as available blocks times block size, or -1 on failure;
   * availCount is a long, so 1,000,000 blocks of 4096 bytes give 4,096,000,000 without int
   * overflow.
   */
  public static long getAvailableStorageBytes() {
    long result = -1;
    try {
      StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
      @SuppressWarnings("deprecation")
      long availCount = statfs.getAvailableBlocks();
      @SuppressWarnings("deprecation")
      long size = statfs.getBlockSize();
      result = availCount * size;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static final void openShortcut(Context context, String url) {
    ShareUtils.openShortcut(context, url, false);
  }
  
  /**
   * Starts BrowserActivity with the shortcut action and the URL as data, adding the zoomi_page
   * extra when zoomi is true. No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
   */
  public static final void openShortcut(Context context, String url, boolean zoomi) {
    Intent i = new Intent("com.qihoo.expressbrowser.action.SHORTCUT2", Uri.parse(url));
    if (zoomi) {
      i.putExtra("zoomi_page", true);
    }
    i.setComponent(new ComponentName(context, BrowserActivity.class));
    context.startActivity(i);
  }

  /**
   * Any failure, including a context that is not an Activity, returns 480.
   */
  public static final int getScreenWidth(Context context) {
    try {
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity) context).getWindowManager().getDefaultDisplay()
          .getMetrics(metrics);
      return metrics.widthPixels;
    } catch (Exception e) {
      return 480;
    }

  }

  /**
   * Unlike getScreenWidth there is no fallback: a non-Activity context throws ClassCastException.
   */
  public static final int getScreenHeight(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay()
        .getMetrics(metrics);
    return metrics.heightPixels;
  }

  @SuppressLint("NewApi")
  public static final boolean hasMenuKey(Context context) {
    return ViewConfiguration.get(context).hasPermanentMenuKey();
  }

  /**
   * Concatenates with no separator; a null or empty array gives null, and a null element appends
   * "null", so ("a", null, "b") gives "anullb".
   */
  public static final String joinStrings(String... strings) {
    if (strings == null || strings.length == 0) {
      return null;
    }
    final int length = strings.length;
    final StringBuilder result = new StringBuilder();
    for (int i = 0; i < length; ++i) {
      result.append(strings[i]);
    }
    return result.toString();
  }

  /**
   * It is 0 until recordStartTime runs, so earlier logs show milliseconds since the epoch.
   */
  private static long startTime;

  public static final void recordStartTime() {
    startTime = System.currentTimeMillis();
  }

  public static final void logElapsedSince(String message) {
    AppLogger.verboseFormatted("forstart", "%s:%d", message, System.currentTimeMillis() - startTime);
  }

  /** Logs a startup step with the time since recordStartTime. */
  public static final void trace(String message) {
    logElapsedSince(message);
  }

  /**
   * Reads a public static int from the nested class named clsName$innerClassName; any failure,
   * such as a missing class or field or a non-Integer value, returns 0, which callers cannot tell
   * from a real 0.
   */
  public static final int getStaticIntField(String clsName, String innerClassName, String fieldName) {
    try {
      return (Integer) Class.forName(clsName + "$" + innerClassName).getField(fieldName).get(null);
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Compares era, year and day of year in the default time zone, so two instants a minute apart
   * across local midnight are different days.
   */
  public static final boolean isSameDay(long time1, long time2) {
    Calendar calendar1 = Calendar.getInstance();
    calendar1.setTimeInMillis(time1);

    Calendar calendar2 = Calendar.getInstance();
    calendar2.setTimeInMillis(time2);

    return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)
        && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
        && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * Formats t relative to now: under a minute, minutes under an hour, then within three days by
   * calendar day as hours today or yesterday or the day before plus H:MM, otherwise a date. A
   * future t gives a negative gap and lands in the under-a-minute case. The do-while(false) with
   * labelled breaks gives a single exit.
   */
  @SuppressWarnings("unused")
  public static String formatRelativeTime(Context context, long t) {
    long curTime = System.currentTimeMillis();
    long tDiff; // 消息发出到此刻相差的时间
    String text;
    loop:
    do {
      tDiff = curTime - t;
      if (tDiff < 1 * 60 * 1000) { // 一分钟内
        text = context.getResources().getString(R.string.env_less_than_minute);
        break loop;
      }
      if (tDiff < 60 * 60 * 1000) { // 一小时内
        tDiff /= 60 * 1000;
        text = String.format(context.getResources().getString(R.string.env_minute), tDiff);
        break loop;
      }
      // 三天内
      if (tDiff < 3 * 24 * 60 * 60 * 1000) {
        // Reached for gaps from one hour to three days; a gap spanning three or more calendar days
        // falls through to the date formats below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourmintueTxt = hour + ":";
        if (minute < 10) {
          hourmintueTxt += "0";
        }
        hourmintueTxt += minute;
        int mDay = calendar.get(Calendar.DAY_OF_YEAR);
        int mYear = calendar.get(Calendar.YEAR);
        int mYearDays = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        // When t falls in the previous year, that year's length is added: day 365 of a 365-day
        // year then and day 1 now give 1 - 365 + 365 = 1, yesterday.
        int diffDays = today - mDay;
        if (calendar.get(Calendar.YEAR) != mYear) {
          diffDays += mYearDays;
        }
        if (diffDays == 0) { // 今天
          tDiff /= 60 * 60 * 1000;
          text = String.format(context.getResources().getString(R.string.env_hour), tDiff);
          break loop;
        } else if (diffDays == 1) { // 昨天
          text = context.getResources().getString(R.string.env_yesterday) + hourmintueTxt;
          break loop;
        } else if (diffDays == 2) {// 前天
          text = context.getResources().getString(R.string.env_the_day_before_yesterday)
              + hourmintueTxt;
          break loop;
        }
      }
      // Gaps of at least 360 days show the year; the long cast makes 86,400,000 × 360 =
      // 31,104,000,000 ms without int overflow.
      long tDiffDays = tDiff / (24 * 60 * 60 * 1000 * (long) 360);
      if (tDiffDays > 0) { // 一年前
        String dateFormat = "yyyy-MM-dd";
        text = DateFormat.format(dateFormat, t).toString();
      } else {
        String dateFormat = "MM-dd";
        text = DateFormat.format(dateFormat, t).toString();

      }

    } while (false);
    return text;
  }

  /**
   * Returns the short Chinese name of today's weekday in the default time zone; each of the seven
   * Calendar day values has a case.
   */
  public static String getChineseWeekdayName() {
    int dayofweek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    String dayofweekString = "";
    switch (dayofweek) {
    case Calendar.SUNDAY:
      dayofweekString = "周日";
      break;
    case Calendar.MONDAY:
      dayofweekString = "周一";
      break;
    case Calendar.TUESDAY:
      dayofweekString = "周二";
      break;
    case Calendar.WEDNESDAY:
      dayofweekString = "周三";
      break;
    case Calendar.THURSDAY:
      dayofweekString = "周四";
      break;
    case Calendar.FRIDAY:
      dayofweekString = "周五";
      break;
    case Calendar.SATURDAY:
      dayofweekString = "周六";
      break;
    }
    return dayofweekString;
  }

  /**
   * 获取包信息（含签名和Meta-Data）
   */
  public static PackageInfo getPackageInfo(Context context, String name) {
    // Requests signatures and meta-data with the package info; returns null when the package is
    // not installed.
    PackageInfo result = null;
    PackageManager packageManager = context.getPackageManager();
    if (packageManager != null) {
      try {
        result = packageManager.getPackageInfo(name, PackageManager.GET_SIGNATURES
            | PackageManager.GET_META_DATA);
      } catch (PackageManager.NameNotFoundException e) {
      }
    }

    return result;
  }

  /**
   * Set once by the static initializer and left null when the support fragment class or its
   * getActivity cannot be found; unwrapActivity checks the class before using the method.
   */
  private static Class<?> supportFragmentClass;
  private static Method supportGetActivity;

  private static Class<?> nativeFragmentClass;
  private static Method nativeGetActivity;

  static {
    try {
      supportFragmentClass = Class.forName("android.support.v4.app.Fragment", false,
        Thread.currentThread().getContextClassLoader());
      supportGetActivity = supportFragmentClass.getDeclaredMethod("getActivity");
    } catch (Exception ignored) {
      supportFragmentClass = null;
      supportGetActivity = null;
    }
    try {
      nativeFragmentClass = Class.forName("android.app.Fragment", false,
        Thread.currentThread().getContextClassLoader());
      nativeGetActivity = nativeFragmentClass.getDeclaredMethod("getActivity");
    } catch (Exception ignored) {
      nativeFragmentClass = null;
      nativeGetActivity = null;
    }
  }

  /**
   * Returns the referent unless it is an Activity or a support or platform fragment whose activity
   * is null or finishing, which gives null. The support fragment is checked first and the platform
   * fragment last; a failed reflective call leaves activity null and so also gives null.
   */
  public static <T> T unwrapActivity(final WeakReference<T> ref) {
    final Object object = ref != null ? ref.get() : null;
    if (object == null)
      return null;
    boolean isFragment = false;
    Activity activity = null;
    if (supportFragmentClass != null && supportFragmentClass.isInstance(object)) {
      isFragment = true;
      try {
        activity = (Activity) supportGetActivity.invoke(object);
      } catch (Exception ignored) {}
    } else if (object instanceof Activity) {
      activity = (Activity) object;
      isFragment = true;
    } else if (nativeFragmentClass != null && nativeFragmentClass.isInstance(object)) {
      isFragment = true;
      try {
        activity = (Activity) nativeGetActivity.invoke(object);
      } catch (Exception ignored) {}
    }
    if (isFragment && (activity == null || activity.isFinishing())) {
      return null;
    }
    return (T) object;
  }

  static private final AtomicInteger idSequence = new AtomicInteger(1);

  /**
   * Returns true when an activity is started from url; "intent:" URIs are parsed with the intent
   * scheme, others as plain URIs. Otherwise it opens backup in a tab (optionally in the
   * background) or the browser and returns that result, or false when backup is empty.
   */
  public static boolean openIntentUrl(final Context context, final String url, final String backup, final boolean inTab, final boolean background) {
    if (!TextUtils.isEmpty(url)) {
      try {
        Intent intent;
        if (url.startsWith("intent:")) {
          intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } else {
          intent = Intent.parseUri(url, 0);
        }
        // The component and selector are cleared and the browsable category added, so the target
        // is resolved only from the intent's action, data and categories.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
          intent.setSelector(null);
        }

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
        try {
          if (resolves.size() > 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // With no matching activity, an intent naming this app's package is started directly, then
        // a package that is both an installed plugin and an installed package.
        final String packageName = intent.getPackage();
        if (!TextUtils.isEmpty(packageName)) {
          if (packageName.equals(context.getPackageName())) {
            try {
              context.startActivity(intent);
              return true;
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        AppLogger.verboseFormatted("plugintag",
            "Parse plugin intent done, pluginPkg=" + packageName);
        if (!TextUtils.isEmpty(packageName)
            && PluginLauncher.isPluginInstalled(packageName)
            && PluginLauncher.isPackageInstalled(packageName)) {
          AppLogger.verboseFormatted("plugintag",
              "Launch plugin " + packageName);
          context.startActivity(intent);
          return true;
        }
      } catch (Exception e) {
        AppLogger.errorWithCrashSave("plugintag", "start activity for " + url + " error", e);
      }
    }
    boolean result = false;
    if (!TextUtils.isEmpty(backup)) {
      if (inTab) {
        result = TabManager.getInstance().openUrl(backup, background);
      } else {
        result = BrowserHelper.openUrlInBrowser(context, backup, true);
      }
    }
    return result;
  }

  /**
   * Returns the default home app's package, or null when no default is set, where resolution gives
   * the "android" package or no activity info. && binds tighter than ||, so each clause has its
   * own null check; exceptions give null.
   */
  public static String getHomePackageName(Context context) {
    String currentHomePackage = null;
    try {
      Intent intent = new Intent("android.intent.action.MAIN");
      intent.addCategory("android.intent.category.HOME");
      final PackageManager mPackageManager = context.getPackageManager();
      final ResolveInfo resolveInfo = mPackageManager.resolveActivity(
          intent, 0);
      if (resolveInfo != null && resolveInfo.activityInfo == null
          || resolveInfo != null
          && "android".equals(resolveInfo.activityInfo.packageName)) {
        // 无默认选择
      } else if (resolveInfo != null) {
        currentHomePackage = resolveInfo.activityInfo.packageName;
      }
    } catch (Exception e) {
    }
    return currentHomePackage;
  }

  /**
   * Looks for smsto: handlers; true when one is "com.android.mms" or its package contains both
   * "android." and ".messaging", as "com.android.messaging" does.
   */
  public static boolean hasSmsApp() {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
    PackageManager pm = AppContext.context.getPackageManager();
    List<ResolveInfo> resolves = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
    try {
      for (ResolveInfo resolve : resolves) {
        final String packageName = resolve.activityInfo.applicationInfo.packageName;
        if (!TextUtils.isEmpty(packageName))
          if ("com.android.mms".equals(packageName)) {
            return true;
          } else if (packageName.contains("android.") && packageName.contains(".messaging")) {
            return true;
          }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Size classes are ordered small, normal, large, xlarge, so this is true for large and xlarge
   * screens.
   */
  public static boolean isTabletLayout() {
    return (AppContext.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
}
