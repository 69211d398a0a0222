package unnamed;

/** JSON keys of the home banner's cloud config, its items and its stored show counts. */
public final class BannerConfigKeys {
    private BannerConfigKeys() {
    }

    public static final String KEY_CONFIG = "config";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_ITEMS = "items";
    public static final String KEY_ID = "id";
    public static final String KEY_INTERVAL = "interval";
    public static final String KEY_REFRESH_INTERVAL = "refresh_interval";
    public static final String KEY_DAILY_LIMIT = "daily_limit";
    public static final String KEY_TOTAL_LIMIT = "total_limit";
    public static final String KEY_MANUAL_CLOSE = "manual_close";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_APP_AD = "app_ad";
    public static final String KEY_HAS_LINK = "has_link";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_LINK_URL = "link_url";
    public static final String KEY_SOURCE_NAME = "source_name";
    public static final String KEY_SHOWN_COUNT = "shown_count";
    public static final String KEY_DAILY_COUNTS = "daily_counts";
    public static final String KEY_FLAGGED = "flagged";
}
