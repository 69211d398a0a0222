/*
 * Processes the channel list reply. On errno 0 it parses and delivers the channels, saves the tabs
 * update time and handles the first alert object found in the data array. An alert whose version
 * differs from the last stored one decides whether a popup should wait to be shown, by comparing
 * the user channel list read before and after delivery. The alert is then saved as the latest
 * config.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChannelListCallback implements JsonCallback {

    final ChannelListListener callback;
    final Context context;

    ChannelListCallback(ChannelListListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject object, Object... obj) {
        try {
            if (callback != null && object != null) {
                int errno = object.optInt("errno", -1);
                if (errno == 0) {
                    // Read before the listener runs, so any change to the stored channels made
                    // before the second read at the alert step shows up in the comparison.
                    List<ChannelInfo> oldList = SingletonBase.getInstance().loadUserChannels(context);

                    List<ChannelInfo> channels = ChannelInfo.parseList(context, object.optJSONArray("data"));
                    callback.onChannelList(channels);
                    // A zero or missing update_time leaves the stored time unchanged.
                    long updateTime = object.optLong("update_time");
                    if (updateTime > 0L) {
                        NewsSdkStatus.setSdkStatusTabsLastUpdateTime(context, updateTime);
                    }
                    JSONArray array = object.optJSONArray("data");
                    if (array != null) {
                        JSONObject alert = null;
                        // Only the first element carrying an alert object is used; later ones are
                        // ignored.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jo = array.optJSONObject(i);
                            if (jo != null) {
                                alert = jo.optJSONObject("alert");
                                if (alert != null) {
                                    break;
                                }
                            }
                        }

                        if (alert != null) {
                            JSONObject lastAlert = ChannelManager2.getAlertConfig();
                            int version = alert.optInt("version", -1);
                            // A missing version counts as -1 on both sides. For example, stored 3
                            // and new 4 shows the alert, and having no stored config always shows
                            // it.
                            boolean showAlert = lastAlert == null || lastAlert.optInt("version", -1) != version;
                            if (showAlert) {
                                List<ChannelInfo> newList = SingletonBase.getInstance().loadUserChannels(context);
                                boolean waitShowPop = ChannelManager2.isChannelListChanged(oldList, newList);
                                NewsSdkStatus.setChannelShowAlertWaitFlag(SdkParams.getContext(), waitShowPop);
                                ChannelManager2.setWaitShowAlert(waitShowPop);
                                NewsSdkStatus.setChannelShowAlertWaitConfig(context, alert.toString());
                                Logger.forTag("ChannelAlert").debug(ChannelRequester.TAG, "#requestChannel : waitShowPop = " + waitShowPop + "\n alert = " + (alert == null ? "null" : (alert.optString("version") + " - " + alert.optString("title"))), new Throwable[0]);
                            }
                            // Saved whether or not the alert was shown, so the same version will
                            // not show again.
                            NewsSdkStatus.setLastChannelAlertConfig(context, alert.toString());
                            ChannelManager2.updateAlertConfig(alert);
                        }
                    }
                } else {
                    // A non-zero or missing errno gives the listener null.
                    callback.onChannelList(null);
                }
            }
        } catch (Exception e) {
            Log.e("ChannelRequestManager", "" + e);
        }
    }

    @Override
    public void onFailure(int code, Object msg) {
    }
}
