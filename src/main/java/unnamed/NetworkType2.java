package unnamed;

import android.net.ConnectivityManager;

/**
 * Network state shown by the net-state page. ssid names the Wi-Fi network, or for mobile the
 * subtype; mobileType is the mobile generation (2, 3, 4) when known.
 */
public enum NetworkType2 {
    TYPE_NONE(-1),
    TYPE_WIFI(ConnectivityManager.TYPE_WIFI),
    TYPE_MOBILE(ConnectivityManager.TYPE_MOBILE),
    TYPE_UNKNOWN(-1);

    /** The ConnectivityManager network type, -1 when there is none or it is not known. */
    public final int type;

    NetworkType2(int type) {
        this.type = type;
    }

    public int mobileType;

    public String ssid;

    public String gateway;

    public String dnsServers;

    public int dnsCount;
}
