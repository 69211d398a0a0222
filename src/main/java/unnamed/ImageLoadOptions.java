package unnamed;

/**
 * A load without a target view: the image URI, the size to decode to and how to fit it.
 */
public class ImageLoadOptions {
    final String uri;
    final ImageSize targetSize;
    final ScaleType scaleType;

    public ImageLoadOptions(String uri, ImageSize targetSize, ScaleType scaleType) {
        this.uri = uri;
        this.targetSize = targetSize;
        this.scaleType = scaleType;
    }

    public String getUri() {
        return uri;
    }

    public ImageSize getTargetSize() {
        return targetSize;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }
}
