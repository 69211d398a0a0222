/*
 * One menu row: the string resource shown and the action id reported on tap.
 */
package unnamed;

public final class MenuItem3 {
    int actionId;
    int textResId;
}
