package unnamed;

/**
 * What a GIF image view's XML asked for: the source and background resources that still need
 * loading (0 when none) and whether the GIF animates.
 */
public class GifAttributes {
    final int sourceResId;
    final int backgroundResId;
    final boolean animated;

    public GifAttributes(int sourceResId, int backgroundResId, boolean animated) {
        this.sourceResId = sourceResId;
        this.backgroundResId = backgroundResId;
        this.animated = animated;
    }
}
