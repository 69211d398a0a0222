/*
 * Single no-argument command run through execute, with no result.
 */
package unnamed;

public interface Action {

    void execute();
}
