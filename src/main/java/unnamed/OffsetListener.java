/*
 * Callback that receives the content's current vertical translation in pixels.
 */
package unnamed;

public interface OffsetListener {
    void onOffsetChanged(float offset);
  }
