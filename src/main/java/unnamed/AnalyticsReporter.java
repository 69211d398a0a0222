/*
 * Collects SDK self-metrics and turns label maps into Bundles or JSON. recordInitTime and
 * recordEventCount queue tasks on one single-thread executor, so those tasks run one at a time in
 * the order queued; reportEvent sends a CustomEvent through HostAnalyzer for the appKey's app
 * config. toBundle filters keys against the letters, digits and underscore pattern and, when
 * limited, caps the count and sizes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.qihoo.dc.analytics.acquisition.event.CustomEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
  final private static Object lock = new Object();
  private static final Pattern keyPattern = Pattern.compile("^[0-9a-zA-Z_]+$");
  public static ExecutorService executor = Executors.newSingleThreadExecutor();

  public static void recordInitTime(Context context, String appKey, long startTime, long endTime) {
    // The arguments go in as endTime then startTime to match InitTimeTask's constructor order.
    executor.execute(new InitTimeTask(true, context, appKey, endTime, startTime));
  }

  static void reportEvent(Context context, String appKey,
      String eventId, HashMap<String, String> customAttributes) {

    // Null or empty attributes send no event at all.
    if(null == customAttributes || customAttributes.size() <= 0) {
      return ;
    }

    CustomEvent customEvent = new CustomEvent(eventId);
    customEvent.setAttributes(customAttributes);

    HostAnalyzer.getInstance(ReportConfig.getApp(appKey), false).onEvent(customEvent);
  }

  public static void recordEventCount(Context context, String appKey, String eventName, long defaultValue) {
    executor.execute(new EventCountTask(true, context, appKey, eventName, defaultValue));
  }

  /**
   * With limited false only the key pattern filters entries; a null map yields null, and an
   * exception partway keeps the entries already added.
   */
  static Bundle toBundle(Map<String, Object> map, boolean limited) {
    if (map == null) {
      return null;
    }

    Bundle bundle = new Bundle();
    try {
      String key, value = null;
      // number of labels added so far
      int s = 0;
      for (Map.Entry<String, Object> entry : map.entrySet()) {
        // s counts entries that got through to the end of the loop body, so with limited set the
        // loop stops when the 21st such entry comes up.
        if (s >= 20 && limited) {
          ABTestLog.warn("setCustomLabels 数组长度超过最大限制，最大长度为20");
          break;
        }

        key = entry.getKey();
        Object obj = entry.getValue();
        if (!isValidKey(key)) {
          ABTestLog.warn("setCustomLabels 包含非字母数字和下划线的字符串");
          continue;
        }

        if (obj instanceof String) {
          value = String.valueOf(obj);

          if (!isValidKey(key)) {
            ABTestLog.warn("setCustomLabels 包含非字母数字和下划线的字符串");
            continue;
          }

          // With limited set, key "abc" and a 38-character value total 41, over the limit of 40,
          // so that label is skipped without a warning.
          if (key.length() + value.length() > 40 && limited) {
            continue;
          }
          bundle.putString(key, value);
        } else if (obj instanceof Double) {
          // When limited, Double and Long keys may have up to 32 characters and Boolean keys up to
          // 39; longer keys are skipped silently.
          if (key.length() <= 32 || !limited) {
            bundle.putDouble(key, (Double) obj);
          } else {
            continue;
          }
        } else if (obj instanceof Boolean) {
          if (key.length() <= 39 || !limited) {
            bundle.putBoolean(key, (Boolean) obj);
          } else {
            continue;
          }
        } else if (obj instanceof Long) {
          if (key.length() <= 32 || !limited) {
            bundle.putLong(key, (Long) obj);
          } else {
            continue;
          }
        }
        ++s;
      }
    } catch (Throwable e) {
      ABTestLog.error("getBundleFromMap", e);
    }
    return bundle;
  }

  public static boolean isValidKey(String keyValue) {
    if (keyValue == null) {
      return false;
    }
    Matcher keyMatcher = keyPattern.matcher(keyValue);
    // matches() requires the whole key to fit the pattern, so "a-b" or "a b" is rejected.
    return keyMatcher.matches();
  }

  public static JSONObject bundleToJson(Bundle bundle) throws JSONException {
    if (bundle == null)
      return null;

    JSONObject jsonObject = new JSONObject();

    for (String key : bundle.keySet()) {
      // putOpt skips entries whose value is null, so those keys are absent from the JSON.
      jsonObject.putOpt(key, bundle.get(key));
    }
    return jsonObject;
  }

  static JSONObject mapToJson(Map<String, Object> map) throws JSONException {
    if (map == null)
      return null;

    JSONObject jsonObject = new JSONObject();

    for (String key : map.keySet()) {
      // Same key-by-key copy as bundleToJson, with null values likewise left out.
      jsonObject.putOpt(key, map.get(key));
    }
    return jsonObject;
  }
}
