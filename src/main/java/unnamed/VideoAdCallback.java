/*
 * Listener told of start and stop, each with scene, subscene, type and item ids.
 */
package unnamed;

public interface VideoAdCallback {
    void onStop(int scene, int subscene, int type, int item);
    void onStart(int scene, int subscene, int type, int item);
}
