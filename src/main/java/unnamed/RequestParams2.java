/*
 * Fills two static maps of request parameters, one common and one device-specific, and returns
 * those same map objects on every call. Entries therefore carry over between calls: a key put once
 * stays until overwritten or removed, and callers share what later calls return. The device map's
 * "br" entry is written by getCommonParams, so it is present only after that method has run.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo.sdk.qhdeviceid.QHDevice;
import com.qihoo.sdk.report.abtest.ABTestConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class RequestParams2 {
  private static Map<String, Object> deviceParams = new HashMap<>();
  private static Map<String, Object> commonParams = new HashMap<>();

  public static Map<String, Object> getCommonParams(Context context, String appKey) {
    Map<String, Object> params = commonParams;
    params.put("sv", "2.7.5_4");
    params.put("os", "android");
    params.put("ov", CommonUtil.getOsVersion(context));
    params.put("la", Locale.getDefault().getLanguage());

    // A width or height of 0 leaves its key out, or keeps whatever an earlier call stored.
    if(ScreenMetrics.screenWidth != 0)
      params.put("dw", ScreenMetrics.screenWidth);

    if(ScreenMetrics.screenHeight != 0)
      params.put("dh", ScreenMetrics.screenHeight);

    params.put("vn", ReportConfig.getInstance(context, appKey).getDefaultVersion());
    params.put("vc", ReportConfig.getApp(appKey).getVersionCode());

    // 设备信息
    deviceParams.put("br", Build.BRAND);
    params.put("mo", Build.MODEL);

    // "lnt" is added only when a positive value is stored; otherwise an earlier entry stays.
    long lnt = PrefsStore2.getLong(context, appKey, "lnt", 0);
    if (lnt > 0) {
      params.put("lnt", lnt);
    }

    if (ScreenMetrics.screenWidth != 0 && ScreenMetrics.screenHeight != 0) {
      // Diagonal in inches is pixels over 160 × density: 1920 × 1080 at density 3.0 gives about
      // 2203 / 480 ≈ 4.6, so "android-phone".
      double screenInches = Math.sqrt(
          Math.pow(ScreenMetrics.screenHeight, 2)  + Math.pow(ScreenMetrics.screenWidth, 2)) / (160 * ScreenMetrics.density);

      String dt;
      if (screenInches < 2) {
        dt = "android-others";
      } else if (screenInches >= 2 && screenInches <= 6) {
        dt = "android-phone";
      } else {
        dt = "android-pad";
      }

      params.put("dt", dt);
    }
    return commonParams;
  }

  public static Map<String, Object> getDeviceParams(Context ctx, ABTestConfig config, String appKey) {
    String imsi = null;
    TelephonyManager tm = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
    if (tm == null) {
      imsi = null;
    } else {
      imsi = tm.getSimOperator();
    }

    Map<String,Object> params = deviceParams;

    params.put("m1", QHDevice.getDeviceId(ctx, QHDevice.DataType.IMEI));
    params.put("m2", CommonUtil.getDeviceIdentifierWithSeed(ctx, CommonUtil.getImei(ctx)));
    params.put("om2", QHDevice.getDeviceId(ctx, QHDevice.DataType.M2));
    params.put("aid", QHDevice.getDeviceId(ctx, QHDevice.DataType.AndroidID));
    params.put("sid", QHDevice.getDeviceId(ctx, QHDevice.DataType.SerialNo));
    params.put("mid", QHDevice.getDeviceId(ctx, QHDevice.DataType.MAC));

    params.put("bo", Build.BOARD);
    params.put("op", CommonUtil.convertOperatorName(imsi));
    params.put("co", Locale.getDefault().getCountry());
    params.put("ne", CommonUtil.getRawNetworkType(ctx));
    params.put("mf", Build.MANUFACTURER);
    params.put("pa", ctx.getPackageName());
    params.put("tz", ReportConfig.getTimezoneOffset());

    // optional input
    params.put("ch", config.channel);
    // "ch" and "u" are put even when null, since HashMap allows null values.
    params.put("u", config.userId);

    // An empty stored test list removes the key, so a list from a previous call is not sent again.
    String testList = PrefsStore2.getString(ctx, appKey, "join_abtest_testList", "");
    if(!TextUtils.isEmpty(testList)) {
      params.put("testList", testList);
    }
    else {
      params.remove("testList");
    }

    return deviceParams;
  }
}
