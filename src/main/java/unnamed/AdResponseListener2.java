package unnamed;

import java.util.List;

/**
 * 广告请求返回回调
 */
public interface AdResponseListener2 {
    /**
     * 返回广告内容数据
     *
     * @param adItems 广告内容数据
     */
    void onResponse(List<AdTemplateBase> adItems);
}
