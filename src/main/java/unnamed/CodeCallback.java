/*
 * Callback contract that delivers one integer code to its implementer.
 */
package unnamed;

public interface CodeCallback {
    void onCodeReceived(int i);
}
