/*
 * A marker interface: an Observer2 subtype that adds no members of its own.
 */
package unnamed;

public interface NightModeObserver extends Observer2 {
}
