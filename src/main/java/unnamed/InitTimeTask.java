/*
 * Records one SDK initialisation in per-appKey preferences and, about once a day, reports the
 * gathered counters as a "qdas_dc" event. Each run bumps the init count, folds endTime minus
 * startTime into min, max and sum, then checks whether more than 24 hours have passed since the
 * last report check. When they have and a network is available, it sends averages and the stored
 * dc_ counters through AnalyticsReporter.reportEvent and resets them; otherwise everything keeps
 * accumulating.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

final class InitTimeTask extends BaseTask {
  final Context context;
  final String appKey;
  final long endTime;
  final long startTime;

  InitTimeTask(boolean waitUtilAnalyticsEnabled,
      Context context, String appKey, long endTime, long startTime) {
    super(waitUtilAnalyticsEnabled);
    this.context = context;
    this.appKey = appKey;
    this.endTime = endTime;
    this.startTime = startTime;
  }

  @Override
  public void runTask() {
    try {
      long initTimes = PrefsStore2.getLong(context, appKey, "dc_initTimes", 0L);
      PrefsStore2.putValue(context,appKey, "dc_initTimes", initTimes + 1L);

      long interval = endTime - startTime;
      // The Long.MAX_VALUE default makes the first interval become the minimum.
      long initTimeMin = PrefsStore2.getLong(context, appKey, "dc_initTimeMin", Long.MAX_VALUE);
      if (interval < initTimeMin) {
        PrefsStore2.putValue(context,appKey, "dc_initTimeMin", interval);
      }
      long initTimeMax = PrefsStore2.getLong(context, appKey, "dc_initTimeMax", 0L);
      if (interval > initTimeMax) {
        PrefsStore2.putValue(context,appKey, "dc_initTimeMax", interval);
      }

      // Example: intervals of 120 and 80 give min 80, max 120, sum 200 and, with an init count of
      // 2, an average of 100.
      long initTimeSum = PrefsStore2.getLong(context, appKey, "dc_initTimeSum", 0L);
      initTimeSum += interval;
      PrefsStore2.putValue(context,appKey, "dc_initTimeSum", initTimeSum);

      // On the first run the check timestamp is set to now, so the first report comes at least 24
      // hours after the first init rather than at once.
      if (PrefsStore2.getBoolean(context, appKey, "firstInit", true)) {
        long currentTime = System.currentTimeMillis();
        PrefsStore2.putValue(context,appKey, "dc_lastUploadCheckTs", currentTime);
        PrefsStore2.putValue(context,appKey, "firstInit", false);
      }

      // 1. 判断是否超过24小时(86400秒)
      long curTime = System.currentTimeMillis();
      long dcLastUploadCheckTs = PrefsStore2.getLong(context, appKey, "dc_lastUploadCheckTs", 0);
      // 86400 × 1000 is 86,400,000 ms; with no network the check happens again on the next run.
      if (curTime - dcLastUploadCheckTs > 86400L * 1000L) {
        // 2. 判断是否有可用网络，
        if (CommonUtil.isNetworkAvailable(context)) {
          HashMap<String, String> customAttributes = new HashMap<String, String>();
          long dcInitTimes = PrefsStore2.getLong(context, appKey, "dc_initTimes", 0L);
          long dcInitTimeSum = PrefsStore2.getLong(context, appKey, "dc_initTimeSum", 0L);
          // The division only runs for a positive count, so a zero count leaves initTimeAvg out
          // instead of dividing by zero.
          if (dcInitTimes > 0) {
            long dcInitTimeAvg = dcInitTimeSum / dcInitTimes;
            customAttributes.put("initTimeAvg", String.valueOf(dcInitTimeAvg));
          }
          customAttributes.put("initTimeMin",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_initTimeMin", Long.MAX_VALUE)));
          customAttributes.put("initTimeMax",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_initTimeMax", 0L)));
          // Counters that were never written read as 0.
          customAttributes.put("updateTestCall",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_updateTestCall", 0L)));
          customAttributes.put("updateTestHttpReq",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_updateTestHttpReq", 0L)));
          customAttributes.put("updateTestHttpResp",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_updateTestHttpResp", 0L)));
          customAttributes.put("trackCall",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_trackCall", 0L)));
          customAttributes.put("trackHttpReq",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_trackHttpReq", 0L)));
          customAttributes.put("trackHttpResp",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_trackHttpResp", 0L)));
          customAttributes.put("trackSize",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_trackSize", 0L)));
          customAttributes.put("trackZipedSize",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_trackZipedSize", 0L)));
          customAttributes.put("trackTransfer",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_trackTransfer", 0L)));
          customAttributes.put("trackCallNoTest",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_trackCallNoTest", 0L)));
          // "daily" carries the previous check timestamp, read before it is moved forward below.
          customAttributes.put("daily",
              String.valueOf(PrefsStore2.getLong(context, appKey, "dc_lastUploadCheckTs", 0L)));
          AnalyticsReporter.reportEvent(context, appKey, "qdas_dc", customAttributes);
          // Reset happens after reportEvent returns, so the next window starts now and counts from
          // zero; the minimum goes back to Long.MAX_VALUE to restart the comparison.
          PrefsStore2.putValue(context,appKey, "dc_lastUploadCheckTs", System.currentTimeMillis());
          // PrefsStore2.putValue stores Integer zeros as longs, so getLong reads them back.
          PrefsStore2.putValue(context,appKey, "dc_initTimes", 0);
          PrefsStore2.putValue(context,appKey, "dc_initTimeSum", 0);
          PrefsStore2.putValue(context,appKey, "dc_initTimeMin", Long.MAX_VALUE);
          PrefsStore2.putValue(context,appKey, "dc_initTimeMax", 0);
          PrefsStore2.putValue(context,appKey, "dc_updateTestCall", 0);
          PrefsStore2.putValue(context,appKey, "dc_updateTestHttpReq", 0);
          PrefsStore2.putValue(context,appKey, "dc_updateTestHttpResp", 0);
          PrefsStore2.putValue(context,appKey, "dc_trackCall", 0);
          PrefsStore2.putValue(context,appKey, "dc_trackHttpReq", 0);
          PrefsStore2.putValue(context,appKey, "dc_trackHttpResp", 0);
          PrefsStore2.putValue(context,appKey, "dc_trackSize", 0);
          PrefsStore2.putValue(context,appKey, "dc_trackZipedSize", 0);
          PrefsStore2.putValue(context,appKey, "dc_trackTransfer", 0);
          PrefsStore2.putValue(context,appKey, "dc_trackCallNoTest", 0);
        }
      }
    } catch (Throwable th) {
      // Any failure, including a stored key of another type, is logged and ends the run, leaving
      // updates already applied in place.
      ABTestLog.error(th.toString());
    }
  }
}
