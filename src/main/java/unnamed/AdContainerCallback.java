/*
 * Callback told when an ad container object becomes attached.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

public interface AdContainerCallback {
    /**
     * @param baseContainer 广告容器对象
     */
    void onContainerAttached(AdContainerBase baseContainer);
}
