package unnamed;

/**
 * 网络类型
 */
public enum NetworkType {

    /**
     * 移动网络
     */
    Mobile,

    /**
     * WIFI
     */
    Wifi,

    /**
     * 无
     */
    None

}
