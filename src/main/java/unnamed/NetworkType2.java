package unnamed;

/**
 * Network state shown by the net-state page. ssid names the Wi-Fi network, or for mobile the
 * subtype; mobileType is the mobile generation (2, 3, 4) when known.
 */
public enum NetworkType2 {
    TYPE_NONE,
    TYPE_WIFI,
    TYPE_MOBILE,
    TYPE_UNKNOWN;

    public int mobileType;

    public String ssid;

    public String gateway;

    public String dnsServers;

    public int dnsCount;
}
