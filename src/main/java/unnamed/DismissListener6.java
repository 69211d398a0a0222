/*
 * Callback a FloatWindow calls on back press instead of closing itself.
 */
package unnamed;

public interface DismissListener6 {
    public void onDismiss();
}
