package unnamed;

/**
 * The cache directory of the news SDK caches, as CacheDirs chooses it.
 */
public class CacheDirProvider extends CacheDirs {
}
