/*
 * Callbacks for a gesture: drag offsets, reset, settle side, end.
 */
package unnamed;

public interface GestureCallback {

    void onDrag(float currentDx, float dx);

    void onReset();

    void onSettle(boolean left, boolean shouldAutoInflate);

    void onEnd();

}
