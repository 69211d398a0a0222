/*
 * Answers a yes-or-no condition through check, taking no arguments.
 */
package unnamed;

public interface ConditionCheck {
    boolean check();
}
