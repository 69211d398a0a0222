/*
 * Single no-argument operation on a player, run through execute.
 */
package unnamed;

public interface PlayerAction {
    void execute();
}
