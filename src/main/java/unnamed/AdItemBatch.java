/*
 * Holds ad items that share one ad-space type, which is fixed once by the package-private
 * constructor.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 按广告位类型分组的广告数据
 */
public class AdItemBatch {

    // 广告数据
    public ArrayList<AdTemplateBase> items = new ArrayList<AdTemplateBase>();

    // 广告位类型
    public int adSpaceType;

    AdItemBatch(int type) {
        adSpaceType = type;
    }
}
