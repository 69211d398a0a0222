package unnamed;

/** What a touch on the image view does: nothing, move the image, or zoom it. */
public enum TouchMode {
    NONE,
    DRAG,
    ZOOM
}
