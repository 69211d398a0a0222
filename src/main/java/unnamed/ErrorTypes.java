package unnamed;

/**
 * Module names of the news SDK's loggers (see Logger.getLogger and its aliases).
 */
public final class ErrorTypes {
    public static final String DEFAULT = "Default";
    public static final String DEFAULT_LOG_TYPE = DEFAULT;
    public static final String D = DEFAULT;
    public static final String newsSdk = "NewsSDK";
    public static final String MODULE = "Subscribe";
    public static final String tag = "NewsAttr";
    public static final String logTag = "NewsPortal";
    public static final String NEWS_PORTAL = "NewsPortal";
    public static final String VIDEO = "Video";
    public static final String VIDEO_DETAIL = "VideoDetail";
    public static final String LIST_VIEW = "ListView";
    public static final String CARD = "Card";
    public static final String CONTAINER = "Container";
    public static final String REFRESH_ICONS = "RefreshIcons";
    public static final String CACHE = "Cache";
    public static final String TEMPLATE = "Template";
    public static final String LOCATION = "Location";
    public static final String STOCK = "Stock";
    public static final String MEDIA_UPDATE = "MediaUpdate";

    private ErrorTypes() {
    }
}
