/*
 * Callbacks for when the video is removed or detached.
 */
package unnamed;

public interface VideoAttachListener {
  void onVideoRemoved();
  void onVideoDetached();
}
