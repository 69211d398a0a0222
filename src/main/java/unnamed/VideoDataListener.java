/*
 * Receives the result of a video data lookup, which may be null.
 */
package unnamed;

public interface VideoDataListener {
    void onVideoDataFetched(VideoInfo info);
}
