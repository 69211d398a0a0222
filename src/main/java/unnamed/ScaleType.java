package unnamed;

/** How a loaded image is fitted to its target size: wholly inside it, or cropped to fill it. */
public enum ScaleType {
    FIT_INSIDE,
    CROP
}
