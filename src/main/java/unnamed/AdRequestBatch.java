/*
 * Groups the ad-space request configs that share one ad-space type, which is set once through the
 * package-private constructor.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 按广告位类型分组的请求参数
 */
public class AdRequestBatch {
    // 请求参数
    public ArrayList<AdSpaceConfig> requests = new ArrayList<AdSpaceConfig>();

    // 广告位类型
    public int adSpaceType;

    AdRequestBatch(int type) {
        adSpaceType = type;
    }
}
