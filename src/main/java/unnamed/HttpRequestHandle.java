/*
 * Marker type with no methods, representing a request started by sendAsync.
 */
package unnamed;

public interface HttpRequestHandle {
}
