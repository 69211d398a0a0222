package unnamed;

/**
 * Told when an animated GifDecoder has shown its last frame.
 */
public interface FrameListener {
    void onFrame();
}
