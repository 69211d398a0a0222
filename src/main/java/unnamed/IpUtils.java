/*
 * Finds the device's IPv4 address. It first scans every network interface for a non-loopback
 * address containing a dot. Only if that yields nothing does it read the Wi-Fi connection's
 * address. Failures return null, and a stack is logged in debug mode.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class IpUtils {

    private static final boolean debug = SdkParams.isDebug();
    private static final String tag = IpUtils.class.getSimpleName();

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }

    private static String getWifiIp() {
        String ip = null;
        try {
            Context context = SdkParams.getContext();
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int i = wifiInfo.getIpAddress();
            ip = intToIp(i);
        } catch (Throwable e) {
            if (debug) {
                SdkLogger.printStack(tag);
            }
        }
        return ip;
    }

    private static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
            while (nilist.hasMoreElements()) {
                NetworkInterface ni = nilist.nextElement();
                Enumeration<InetAddress> ialist = ni.getInetAddresses();
                while (ialist.hasMoreElements()) {
                    InetAddress ad = ialist.nextElement();
                    // Containing a dot is the only IPv4 test, so colon-separated IPv6 addresses
                    // are skipped; the first match across interfaces wins.
                    if (ad.isLoopbackAddress() || !isIpv4(ad.getHostAddress())) {
                        continue;
                    } else {
                        return ad.getHostAddress().toString();
                    }
                }
            }
        } catch (Throwable e) {
            if (debug) {
                SdkLogger.printStack(tag);
            }
        }
        return null;
    }

    private static boolean isIpv4(String ip) {
        return ip.contains(".");
    }

    public static String getIp() {
        String ip = getLocalIp();
        if (TextUtils.isEmpty(ip)) {
            ip = getWifiIp();
        }
        return ip;
    }

}
