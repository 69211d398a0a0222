/*
 * Holds an integer style from the "style" key. A missing key or a null section gives 0, and
 * getStyle ignores the time window.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

public class ContainerMarkStyleConfig extends BaseCloudConfig {

    private int style;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            style = jsonObject.optInt("style");
        } else {
            style = 0;
        }
    }

    @Override
    public String getConfigKey() {
        return "container_mark_style";
    }

    @Override
    public void onRefresh(Handler handler) {
    }

    public int getStyle() {
        return style;
    }
}
