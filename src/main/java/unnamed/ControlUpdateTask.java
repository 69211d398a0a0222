/*
 * Fetches A/B test control settings with a GET and stores them per app key through PrefsStore2.
 * The settings are the control version, the timer interval, the control interval and the retry
 * count. The stored control version is sent as cv on the next request, so each request reports the
 * version saved by the one before it. The time of each HTTP 200 reply is saved as
 * lastControlUpdate before the body is read. Failures are logged and never thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 从服务端拉取 A/B 测试控制参数，并保存版本、定时间隔与重试次数。
 */
class ControlUpdateTask extends BaseTask {
  final Context context;
  final ABTestCore controller;

  ControlUpdateTask(ABTestCore controller, boolean async, Context context) {
    super(async);
    this.controller = controller;
    this.context = context;
  }

  @Override
  public void runTask() {
    HttpURLConnection connection = null;
    try {
      // d is whole days since the epoch: the millisecond clock divided by 86,400,000, so
      // 172,800,000 ms gives 2. be is "_beta" only when the cache setting is on, and empty
      // otherwise. slv and sv are fixed at "0.0".
      String url = String.format(Locale.US, ABTestCore.sdkUrl + "/su/index.php?k=%s&av=%s&slv=%s&sv=%s&be=%s&cv=%s&p=%s&os=%d&d=%d", new Object[]{this.controller.appKey, CommonUtil.getVersionName(this.context), "0.0", "0.0", SdkSettings.isCacheEnabled(this.context) ? "_beta" : "", PrefsStore2.getString(ABTestCore.appContext, this.controller.appKey, "ab_control_version", "0"), this.context.getPackageName(), Build.VERSION.SDK_INT, System.currentTimeMillis() / 86400000L});
      ABTestLog.debug("url: "+ url);
      connection = CommonUtil.openPostConnection(url, "GET", null, "UTF-8");
      int responseCode = connection.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        // This timestamp is saved on any HTTP 200, even when the body later proves empty, "e",
        // "{}" or unparsable.
        PrefsStore2.putValue(ABTestCore.appContext, this.controller.appKey, "lastControlUpdate", Long.valueOf(System.currentTimeMillis()));
        InputStream inputStream = connection.getInputStream();
        if (inputStream != null) {
          String response = CommonUtil.readStreamToString(inputStream, "UTF-8");
          if (!TextUtils.isEmpty(response)) {
            // A body of "e" or "{}", in any letter case, changes nothing stored. An empty body
            // returns at once.
            if (!response.equalsIgnoreCase("e")) {
              if (!response.equalsIgnoreCase("{}")) {
                JSONObject json = new JSONObject(response);
                // A reply with no d member stops here, and the finally block still closes the
                // connection.
                if (!json.has("d")) {
                  return;
                }

                JSONObject data = json.optJSONObject("d");
                if (data != null && data.has("cv")) {
                  // This replaces the version that the next request sends as cv.
                  PrefsStore2.putValue(ABTestCore.appContext, this.controller.appKey, "ab_control_version", (Object)data.optString("cv", "0"));
                }

                if (data != null && data.has("c")) {
                  JSONObject control = data.optJSONObject("c");
                  if (control != null && control.has("g")) {
                    JSONObject global = control.optJSONObject("g");
                    // ab_tui is written only when present, so an older timerInterval survives a
                    // reply that leaves it out. The 120 fallback applies only when the value is
                    // present but not numeric.
                    if (global.has("ab_tui")) {
                      long timerInterval = global.optInt("ab_tui", 120);
                      PrefsStore2.putValue(ABTestCore.appContext, this.controller.appKey, "timerInterval", Long.valueOf(timerInterval));
                    }

                    // Unlike ab_tui, these two are written whenever g exists. They fall back to 3
                    // retries and an interval of 24 when their keys are absent.
                    long retryTimes = global.optInt("ab_tmr", 3);
                    long controlInterval = global.optInt("t", 24);
                    PrefsStore2.putValue(ABTestCore.appContext, this.controller.appKey, "controlInterval", Long.valueOf(controlInterval));
                    PrefsStore2.putValue(ABTestCore.appContext, this.controller.appKey, "retryTimes", Long.valueOf(retryTimes));
                  }
                }
              }
            }
          } else {
            return;
          }
        }
      } else {
        ABTestLog.debug("responseCode: "+ responseCode);
      }
    } catch (Throwable e) {
      ABTestLog.error("updateControl",e);
    } finally {
      // Closing the stream sits in its own try, so a failure there still reaches disconnect.
      if (connection != null) {
        try {
          connection.getInputStream().close();
        } catch (Throwable ignored) {
          ;
        }
        connection.disconnect();
      }
    }
  }
}
