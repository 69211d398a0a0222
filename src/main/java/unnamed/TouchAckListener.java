/*
 * Receives each acknowledged touch event: its action, coordinates and acknowledgement state.
 */
package unnamed;

public interface TouchAckListener {
    void onTouchAck(int action, float x, float y, int ackState);
}
