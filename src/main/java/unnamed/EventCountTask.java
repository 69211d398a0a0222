/*
 * Increments a per-appKey counter stored under eventName; when nothing is stored yet the count
 * starts from defaultValue, so a default of 0 stores 1. Failures are logged and swallowed.
 */
package unnamed;

import android.content.Context;

final class EventCountTask extends BaseTask {
  final Context context;
  final String appKey;
  final String eventName;
  final long defaultValue;

  EventCountTask(boolean waitUtilAnalyticsEnabled,
      Context context, String key, String eventName, long defaultValue) {
    super(waitUtilAnalyticsEnabled);
    this.context = context;
    this.appKey = key;
    this.eventName = eventName;
    this.defaultValue = defaultValue;
  }

  @Override
  public void runTask() {
    try {
      long times = PrefsStore2.getLong(context, appKey, eventName, defaultValue);
      PrefsStore2.putValue(context,appKey,  eventName, times + 1L);
    } catch (Throwable th) {
      ABTestLog.error("dailyEventBuriedCount", th);
    }
  }
}
