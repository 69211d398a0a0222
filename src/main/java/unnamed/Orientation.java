/*
 * Orientation choices, none, horizontal or vertical, with no behavior of their own.
 */
package unnamed;

public enum Orientation {
    NONE,
    HORIZONTAL,
    VERTICAL,
}
