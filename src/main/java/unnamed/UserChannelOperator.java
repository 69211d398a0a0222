/*
 * Maps channel names to operator strings in the channel_operator_status store, one preference key
 * per channel.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UserChannelOperator {

    private static final boolean debug = SdkParams.isDebug();

    /**
     * Overwrites any operator already stored for the channel.
     */
    public static void setUserChannelInfo(Context context, String channel, String operator) {
        if (debug) {
            Log.d("UserChannelOperator", "setUserChannelOperator channel:" + channel + " channelInfo:" + operator);
        }
        PrefsHelper.putString(context, channel, operator, "channel_operator_status");
    }

    /**
     * Returns the stored operator strings, not the channel keys, so the channel each one belongs
     * to is lost; empty keys or values are skipped, and an empty store gives an empty list.
     */
    public static List<String> getUserChannels(Context context) {
        List<String> operators = new ArrayList<String>();
        String[] keys = PrefsHelper.getAllKeys(context, "channel_operator_status");
        if (keys != null && keys.length > 0) {
            for (String k : keys) {
                if (!TextUtils.isEmpty(k)) {
                    String operator = PrefsHelper.getString(context, k, null, "channel_operator_status");
                    if (!TextUtils.isEmpty(operator)) {
                        operators.add(operator);
                    }
                }
            }
        }
        return operators;
    }


}
