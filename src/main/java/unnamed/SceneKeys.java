package unnamed;

/** Keys of scene pairs; the same keys as the cache uses. */
public class SceneKeys extends CacheKeyBuilder {
}
