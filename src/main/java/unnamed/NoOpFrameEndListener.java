/*
 * FrameEndListener that ignores every sequence-end notification.
 */
package unnamed;

final class NoOpFrameEndListener implements FrameEndListener {
    @Override
    public void onSequenceEnd(WebpDecoder decoder) {
    }
}
