package unnamed;

/**
 * One photo of an image gallery (NewsItemData2.photoList).
 */
public class PhotoItem {
    /** Full-size image. */
    public String imageUrl;
    public String thumbUrl;
    /** Image format suffix given by the page that opened the gallery. */
    public String postfix;
    public String description;
    /** Animated version (a .gif) when there is one. */
    public String mediaUrl;
}
