package unnamed;

/**
 * Constant order fixes ordinal(); reordering changes the ordinal of every constant after the
 * change.
 */
public enum PageType {
    /**
     * 首页
     */
    Home,

    /**
     * 离线自建页面
     */
    Native,

    /**
     * 在线网页
     */
    Web,

    /**
     * 离线网页
     */
    WebSnapshot
}
