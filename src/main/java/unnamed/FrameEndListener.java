/*
 * Receives the WebpDecoder whose sequence FrameResetRunnable has just reset.
 */
package unnamed;

public interface FrameEndListener {
    void onSequenceEnd(WebpDecoder decoder);
}
