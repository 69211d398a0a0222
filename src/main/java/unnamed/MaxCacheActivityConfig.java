/*
 * Supplies the cap on cached activity instances from the "num" key, falling back to 3.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

public class MaxCacheActivityConfig extends BaseCloudConfig {

    private int maxCount = -1;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            maxCount = -1;
        } else {
            maxCount = jsonObject.optInt("num");
        }
    }

    @Override
    public String getConfigKey() {
        return "max_cache_activity_count";
    }

    @Override
    public void onRefresh(Handler handler) {
    }

    /**
     * 获取当前可用的最多被缓存的数量
     * @return The max count of cacheable activity instance.
     */
    public int getMaxCount() {
        // The configured count is used only inside the window and when positive, and is capped at
        // 5; the cap is written back to the field. Otherwise the result is 3. For example, num 8
        // gives 5, num 4 gives 4, and a missing key reads as 0 and gives 3.
        if (isEffective() && maxCount > 0) {
            if (maxCount > 5) {
                maxCount = 5;
            }
            return maxCount;
        } else {
            return 3;
        }
    }
}
