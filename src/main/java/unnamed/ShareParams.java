package unnamed;

/** What a page asks to share and where to: read from the share bundle by ShareDelegate.fromBundle. */
public class ShareParams {
    public String title = "";
    public String url = "";
    public String description = "";
    public String content = "";
    public String imageUrl = "";
    public String bigImageUrl = "";
    public String imagePath = "";
    public String shareTo = "";
    public String from = "";
    public String originalUrl = "";
    public int shareType;
    /** The target picked from shareTo: 1 the share dialog, 2-7 a given app. */
    public int channelCode;
}
