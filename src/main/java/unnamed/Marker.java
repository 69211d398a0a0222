/*
 * Declares no methods or constants.
 */
package unnamed;

public interface Marker {
}
