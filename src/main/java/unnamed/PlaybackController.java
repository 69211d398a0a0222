/*
 * Minimal playback control: seek to a position, start and pause.
 */
package unnamed;

public interface PlaybackController {
  void seekTo(int i);
  void start();
  void pause();
}
