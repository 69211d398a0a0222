/*
 * Declares one test that maps a boolean flag to a boolean answer.
 */
package unnamed;

public interface FlagPredicate {

    boolean check(boolean flag);
}
