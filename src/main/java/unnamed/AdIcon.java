/*
 * Icon image of an ad: pixel size, aspect ratio and URL.
 */
package unnamed;

public class AdIcon {
    public int width;
    public int height;
    public float aspectRatio;
    public String url;
}
