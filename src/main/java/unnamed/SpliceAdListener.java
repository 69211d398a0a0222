package unnamed;

/**
 * 开屏拼接广告图文详情格子接口回调
 */
public interface SpliceAdListener extends SplashContainerProvider {
    /**
     * 用户点击广告详情页面关闭按钮回调
     */
    void onClose();

    /**
     * 用户点击广告详情页面中某张预览图时回调
     *
     * @param index 用户点击预览图位置的索引，从0开始
     * @param previews 拼接预览图URL数组
     */
    void onItemSelected(int index, String[] previews);
}
