/*
 * Reads the "data" object of its section into an AttentionPopData and copies each limit the server
 * sent into NewsAttentionStatus storage. Limits left at -1 are not written, so previously stored
 * values stay in force. A null section changes nothing here, and the limits are already stored by
 * the time parsing ends.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

public class AttentionPopConfig extends BaseCloudConfig {

    private AttentionPopData data;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            Logger2.debug("LocationPopCloudConfig", jsonObject);
            data = AttentionPopData.fromJson(jsonObject.optJSONObject("data"));
            if (data.maxShowNum != -1) {
                NewsAttentionStatus.setMaxShowNum(SdkParams.getContext(), data.maxShowNum);
            }
            if (data.periodDay != -1) {
                NewsAttentionStatus.setCountDayNum(SdkParams.getContext(), data.periodDay);
            }
            if (data.readNum != -1) {
                NewsAttentionStatus.setCountReadNum(SdkParams.getContext(), data.readNum);
            }
        }
    }

    @Override
    public String getConfigKey() {
        return "attention_pop_cloud_config";
    }

    /**
     * No refresh work is needed because parseJson has already stored the limits.
     */
    @Override
    public void onRefresh(Handler handler) {
    }

}
