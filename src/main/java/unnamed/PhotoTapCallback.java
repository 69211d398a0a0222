package unnamed;

/**
 * A photo tap listener that is also told when the viewer is left.
 */
public interface PhotoTapCallback extends PhotoTapListener {
    void onPhotoExit();
}
