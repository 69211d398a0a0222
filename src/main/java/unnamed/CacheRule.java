package unnamed;

/**
 * ImageLoadTask treats only Net and NetPriority as skipping cache reads; every other rule tries
 * the cache first.
 */
public enum CacheRule {

    /**
     * 默认
     */
    Default,
    /**
     * 仅从网络获取
     */
    Net,
    /**
     * 网络优先
     */
    NetPriority,
    /**
     * 仅查缓存
     */
    Cache,
    /**
     * 缓存优先
     */
    CachePriority,
}
