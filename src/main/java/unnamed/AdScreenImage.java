package unnamed;

/**
 * Main image parsed from "screen". getSizes uses width and height only when both are positive.
 */
public class AdScreenImage {
    public int width;
    public int height;
    public float aspectRatio;
    public String url;
}
