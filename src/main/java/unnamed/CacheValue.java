/*
 * Marker type, with no methods, for the values kept in ObjectRegistry.
 */
package unnamed;

public interface CacheValue {
}
