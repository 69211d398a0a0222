package unnamed;

/**
 * What the distribution channel of this build changes. This build is the plain domestic one:
 * no channel tag or partner id, the app's own icons, updates offered, not forced.
 */
public class ChannelConfig {
    public static boolean isOverseas = false;
    public static boolean isUpdateForced = false;
    public static boolean isIconReplaced = false;
    /** The news channel that a channel build opens once per version; "" for none. */
    public static String channelTag = "";
    /** The partner plugin a channel build opens once per version, as the channel delivers it. */
    public static String encodedChannelId = "";
    public static String encodedChannelKey = "";
    /** Channels whose store updates the app, so the browser's own module updates stay off. */
    private static boolean ignoreAutoUpdate = false;
    private static boolean partnerDevice = false;

    public static String getChannelId() {
        return encodedChannelId;
    }

    public static String getChannelKey() {
        return encodedChannelKey;
    }

    public static boolean isIgnoreAutoUpdate() {
        return ignoreAutoUpdate;
    }

    public static boolean isPartnerDevice() {
        return partnerDevice;
    }

    /**
     * The icon a channel build shows instead of the given one; this build shows its own.
     */
    public static int resolveIconResId(int resId) {
        return resId;
    }
}
