/*
 * Holds the single shared ViewCache that ViewCache.getInstance returns.
 */
package unnamed;

public class CacheHolder {

    public static ViewCache cache = new ViewCache();
}
