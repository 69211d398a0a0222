/*
 * Collects page-error and network diagnostics and sends them as query parameters to a feedback
 * endpoint, keeping failed reports on disk for a later retry. reportError gathers the current
 * URL's resolved addresses (resolveHost) and connection details (getNetState), URL-encodes them,
 * signs them with an MD5 token and passes them to uploadNetState, which queues an UploadTask2 on
 * the thread pool. Pending reports are kept as one serialized list of string maps in the app's
 * files directory, each identified by its uuid entry. storeNetState, removeNetState and
 * loadNetStates are synchronized on the class so their read-modify-write steps on that file don't
 * interleave. uploadStoredNetStates resends every stored entry through the callback set by
 * setCallback.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NetStateReporter {
    /**
     * Callback for uploads started by uploadStoredNetStates; it is null until setCallback is
     * called, and UploadCallback checks for null before using it.
     */
    private static ResultCallback<String> callback;
    /**
     * Computed once at class initialisation, and true only when both the test switch and
     * ScreenUtils.enabled are on.
     */
    public static boolean enabled = AppContext.getInstance().isTestSwitch() && ScreenUtils.enabled;

    private static Map<String, String> headers = new HashMap<String, String>();

    static {
        headers.put("Host", "diagnostics.example");
    }

    /**
     * Returns one of the NetworkType2 constants and fills its fields: SSID, gateway, DNS list and
     * DNS count for Wi-Fi, or subtype name and generation for mobile. No active network, or any
     * exception while querying, gives TYPE_NONE, and other connection types give TYPE_UNKNOWN. The
     * returned objects are shared static values, so their fields hold whatever the last call wrote
     * to them.
     */
    public static synchronized NetworkType2 getNetState() {
        NetworkType2 netState = null;
        try {
            ConnectivityManager connManager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connManager != null ? connManager.getActiveNetworkInfo() : null;
            if (netInfo == null) {
                netState = NetworkType2.TYPE_NONE;
            } else if (netInfo.getType() ==  ConnectivityManager.TYPE_WIFI) {
                netState = NetworkType2.TYPE_WIFI;
                // The Wi-Fi fields are cleared first so that values from an earlier call don't
                // survive when the Wi-Fi manager or its DHCP info is unavailable this time.
                netState.ssid = null;
                netState.gateway = null;
                netState.dnsServers = null;

                DhcpInfo dhcpInfo = null;
                WifiManager wifiManager = (WifiManager)AppContext.context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    dhcpInfo = wifiManager.getDhcpInfo();
                    netState.ssid = wifiManager.getConnectionInfo().getSSID();
                }

                // Android wraps an SSID it can decode as text in double quotes, so "Home" with
                // quotes becomes Home. Each side is checked on its own, so a quote on only one
                // side is also dropped.
                if (netState.ssid != null) {
                    if (netState.ssid.startsWith("\"")) {
                        netState.ssid = netState.ssid.substring(1);
                    }
                    if (netState.ssid.endsWith("\"")) {
                        netState.ssid = netState.ssid.substring(0, netState.ssid.length() - 1);
                    }
                }

                String dns1 = null;
                String dns2 = null;
                // ipToString turns an unset address (zero) into an empty string, so the DNS list
                // below skips it.
                if (dhcpInfo != null) {
                    netState.gateway = ipToString(dhcpInfo.gateway);
                    dns1 = ipToString(dhcpInfo.dns1);
                    dns2 = ipToString(dhcpInfo.dns2);
                }

                int dnsCount = 0;
                if (!TextUtils.isEmpty(dns1) || !TextUtils.isEmpty(dns2)) {
                    StringBuilder sb = new StringBuilder("");
                    if (!TextUtils.isEmpty(dns1)) {
                        sb.append(dns1).append(";");
                        dnsCount++;
                    }
                    if (!TextUtils.isEmpty(dns2)) {
                        sb.append(dns2);
                        dnsCount++;
                    }
                    netState.dnsServers = sb.toString();
                }
                netState.dnsCount = dnsCount;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netState = NetworkType2.TYPE_MOBILE;
                netState.ssid = netInfo.getSubtypeName();
                netState.mobileType = mapMobileType(netInfo.getSubtype());
            } else {
                netState = NetworkType2.TYPE_UNKNOWN;
            }
        } catch (Exception e) {
            e.printStackTrace();
            netState = NetworkType2.TYPE_NONE;
        }

        return netState;
    }

    /**
     * Extracts the host from an http or https URL and resolves it with InetAddress.getAllByName,
     * which is a blocking DNS lookup. Any other scheme, an empty URL or a lookup failure returns a
     * HostInfo with null address text, a null array and a count of 0.
     */
    public static HostInfo resolveHost(String url) {
        HostInfo hostInfo = new HostInfo();

        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            try {
                int posStart = url.startsWith("http://") ? 7 :
                        (url.startsWith("https://") ? 8 : 0);
                int posEnd = url.indexOf("?");
                int posDirSlash = url.indexOf("/", posStart);
                if (posDirSlash != -1 && (posEnd == -1 || posDirSlash < posEnd)) {
                    posEnd = posDirSlash;

                }
                String strHost = posEnd == -1 || posEnd > url.length() ? url.substring(posStart) :
                        url.substring(posStart, posEnd);
                // Any user-info before the last '@' is dropped. A port after the last ':' is
                // dropped only when that colon follows any closing ']', so an IPv6 literal keeps
                // its inner colons. The example above ends as [::1].
                int posAt = strHost.lastIndexOf('@');
                if (posAt != -1) {
                    strHost = strHost.substring(posAt + 1);
                }
                int posColon = strHost.lastIndexOf(':');
                if (posColon != -1 && posColon > strHost.lastIndexOf(']')) {
                    strHost = strHost.substring(0, posColon);
                }
                InetAddress[] addresses = InetAddress.getAllByName(strHost);
                // Addresses are joined with ';' and also stored one per array slot; a null entry
                // is recorded as an empty string.
                StringBuilder sb = new StringBuilder("");
                hostInfo.addressCount = addresses.length;
                if (addresses.length > 0) {
                    hostInfo.addresses = new String[addresses.length];
                    for (int i = 0; i < addresses.length; i++) {
                        InetAddress addr = addresses[i];
                        String strAddr  = addr != null ? addr.getHostAddress() : "";
                        if (!TextUtils.isEmpty(sb)) {
                            sb.append(";");
                        }
                        sb.append(strAddr);
                        hostInfo.addresses[i] = strAddr;
                    }
                }
                hostInfo.addressText = sb.toString();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hostInfo;
    }

    // Maps a telephony network subtype to its generation (2, 3 or 4), or 0 if unknown.
    private static int mapMobileType(int subType) {
        int type = 0;
        // Only LTE maps to 4. Any subtype not listed here falls to 0, and reportError then shows
        // the subtype name instead of a generation.
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                type = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                type = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                type = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                type = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = 4;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = 3;
                break;
            default:
                type = 0;
                break;
        }

        return type;
    }

    /**
     * Formats an address that is stored with its first octet in the lowest byte, as DhcpInfo
     * stores it: 0x0101A8C0 gives 192.168.1.1. Zero gives an empty string rather than 0.0.0.0.
     */
    private static String ipToString(long ip) {
        return (ip == 0L) ? "" : (new StringBuffer().append(String.valueOf((int)(ip & 0xFFL))).append('.').append(String.valueOf((int)(ip >> 8 & 0xFFL))).append('.').append(String.valueOf((int)(ip >> 16 & 0xFFL))).append('.').append(String.valueOf((int)(ip >> 24 & 0xFFL))).toString());
    }

    /**
     * Adds or replaces the pending report for uuid. Stored entries with the same uuid are removed
     * first, so each uuid appears at most once. Then params, with a uuid entry written into the
     * caller's own map, is appended and the whole list is rewritten. Null params or a null uuid
     * store nothing.
     */
    public static synchronized void storeNetState(HashMap<String, String> params, String uuid) {
        NetStateReporter.log("#storeNetStates : uuid = " + uuid);

        if (params == null || uuid == null) {
            return;
        }

        // A missing or unreadable file comes back as null and starts a new empty list, so storing
        // after a failed read replaces the file's previous contents.
        ArrayList<HashMap<String, String>> paramsArray = loadNetStates();
        if (paramsArray != null) {
            NetStateReporter.log("#storeNetStates : size old = " + paramsArray.size());
            removeNetStatesByUuid(uuid, paramsArray);
        } else {
            paramsArray = new ArrayList<HashMap<String, String>>();
        }

        params.put("uuid", uuid);
        paramsArray.add(params);

        NetStateReporter.log("#storeNetStates : size new = " + paramsArray.size());

        saveNetStates(paramsArray);
    }

    /**
     * Matches are collected first and removed afterwards, because removing from the list while the
     * for-each loop walks it would throw ConcurrentModificationException.
     */
    private static void removeNetStatesByUuid(String uuid, ArrayList<HashMap<String, String>> paramsArray) {
        if (uuid == null || paramsArray == null || paramsArray.size() <= 0) {
            return;
        }
        ArrayList<HashMap<String, String>> removeArray = new ArrayList<HashMap<String, String>>();
        for (HashMap<String, String> map : paramsArray) {
            String u = map.get("uuid");
            if (uuid.equals(u)) {
                removeArray.add(map);
            }
        }
        paramsArray.removeAll(removeArray);
        removeArray.clear();
    }

    private static boolean containsUuid(String uuid, ArrayList<HashMap<String, String>> paramsArray) {
        if (uuid == null || paramsArray == null || paramsArray.size() <= 0) {
            return false;
        }

        for (HashMap<String, String> map : paramsArray) {
            String u = map.get("uuid");
            if (uuid.equals(u)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the whole file with the serialized list. This method is not synchronized itself
     * and is called only from the synchronized storeNetState and removeNetState. An IOException is
     * printed and the caller is not told.
     */
    private static void saveNetStates(ArrayList<HashMap<String, String>> paramsArray) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(AppContext.context.getFilesDir(), "net_states.dat"));
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(paramsArray);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the stored list, or null when the file is absent or cannot be read or deserialized;
     * every caller here treats null as an empty list.
     */
    public static synchronized ArrayList<HashMap<String, String>> loadNetStates() {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File file = new File(AppContext.context.getFilesDir(), "net_states.dat");
            if (file.exists()) {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                return (ArrayList<HashMap<String, String>>) ois.readObject();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deletes the stored entry for uuid and rewrites the file only when such an entry exists, so a
     * null uuid or a missing file leaves the file untouched.
     */
    public static synchronized void removeNetState(String uuid) {
        NetStateReporter.log("#removeNetStateByUUID : uuid = " + uuid);

        ArrayList<HashMap<String, String>> paramsArray = loadNetStates();
        NetStateReporter.log("#removeNetStateByUUID : size old = " + (paramsArray == null ? "null" : paramsArray.size()));
        if (containsUuid(uuid, paramsArray)) {
            removeNetStatesByUuid(uuid, paramsArray);
            saveNetStates(paramsArray);
        }
        NetStateReporter.log("#removeNetStateByUUID : size new = " + (paramsArray == null ? "null" : paramsArray.size()));
    }

    /**
     * Queues the upload on the shared thread pool and returns at once; the outcome arrives later
     * through UploadCallback.
     */
    public static void uploadNetState(Boolean doctorApi, Map<String, String> params, ResultCallback<String> callback) {
        UploadTask2 uploadTask = new UploadTask2(params, doctorApi, callback);
        ThreadPoolManager.getInstance().post(uploadTask);
    }

    /**
     * Resends each stored report with pid set to delay, where fresh reports carry immediate.
     * Entries with a token, as reportError's reports have, go to the non-doctor endpoint, and
     * entries without a token go to the doctor endpoint. Each upload first removes its entry from
     * the file, and an upload that fails through onFailure stores it again, so an entry stays
     * pending until a send does not fail.
     */
    public static void uploadStoredNetStates() {
        log("#uploadStoredNetState");

        ArrayList<HashMap<String, String>> paramsArray = loadNetStates();
        if (paramsArray != null && paramsArray.size() > 0) {
            for (HashMap<String, String> map : paramsArray) {
                map.put("pid", "delay");
                if (map.get("token") != null) {
                    uploadNetState(false, map, callback);
                } else {
                    uploadNetState(true, map, callback);
                }
            }
        }
    }

    public static void setCallback(ResultCallback<String> callback) {
        NetStateReporter.callback = callback;
    }

    public static void log(String message) {
        AppLogger.verbose("#NetState", message);
    }

    /**
     * Builds and sends an error report for the tab's current page, then shows a toast unless
     * upload reminders are turned off. Host resolution and the network-state read both run on the
     * calling thread.
     */
    public static void reportError(BrowserTab tab) {
        HashMap<String, String > params = new HashMap<String, String >();
        String url = tab.getCurrentUrl();
        // date format pattern from resources
        String time = (new SimpleDateFormat(AppContext.context.getString(R.string.string_7f0906f2))).format(Calendar.getInstance().getTimeInMillis());
        HostInfo hostInfo = resolveHost(url);
        // Empty values fall back to fixed placeholder text. The address count is still sent when
        // resolution failed, as 0.
        String analysisIp = TextUtils.isEmpty(hostInfo.addressText) ? "未设置" : hostInfo.addressText;
        String analysisIpCount = Integer.toString(hostInfo.addressCount);
        String errorMsg = tab.getPendingUrl() + " (错误码:" + tab.getPageIndex() + ")";
        errorMsg = TextUtils.isEmpty(errorMsg) ? "未知" : errorMsg;
        String gateway = "未设置";
        NetworkType2 netWorkType = getNetState();
        String defaultGateway = TextUtils.isEmpty(netWorkType.gateway) ? "未设置" : netWorkType.gateway;
        String wifiState = netWorkType == NetworkType2.TYPE_WIFI ? "已开启" : "未开启";
        // Mobile state is the generation, so mobileType 4 gives 4G. An unrecognised subtype
        // (mobileType 0) gives the subtype name instead, and any non-mobile connection gives the
        // placeholder.
        String mobileState = netWorkType == NetworkType2.TYPE_MOBILE ? (netWorkType.mobileType > 0 ? (netWorkType.mobileType + "G") : netWorkType.ssid) : "未开启";
        String freeWifiState = "未开启";
        // On a mobile connection ssid holds the subtype name, so the access point reports that
        // name as well.
        String accessPoint = TextUtils.isEmpty(netWorkType.ssid) ? "未设置" : netWorkType.ssid;
        AppSettings settings = AppSettings.getInstance();
        String adBlockState = "未开启";
        String mobileModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String version = ScreenUtils.getVersionName();
        String wid = ScreenUtils.getWid();
        // A fresh random uuid identifies this report in the pending-report file if its upload
        // fails.
        String uuid = UUID.randomUUID().toString();

        // Every value is URL-encoded before signing and sending, so the token covers the encoded
        // text.
        params.put("accessPoint", urlEncode(accessPoint));
        params.put("adblock",     urlEncode(adBlockState));
        params.put("analysisIP",  urlEncode(analysisIp));
        params.put("analysisIPCount", urlEncode(analysisIpCount));
        params.put("app",           urlEncode("pbrowserfeed"));
        params.put("defaultGateway",    urlEncode(defaultGateway));
        params.put("errorMsg",          urlEncode(errorMsg));
        params.put("freeState",         urlEncode(freeWifiState));
        params.put("gateway",           urlEncode(gateway));
        params.put("mobileModel",       urlEncode(mobileModel));
        params.put("mobileNetState",    urlEncode(mobileState));
        params.put("osVersion",         urlEncode(osVersion));
        params.put("pid",               urlEncode("immediate"));
        params.put("time",              urlEncode(time));
        params.put("url",               urlEncode(url));
        params.put("version",           urlEncode(version));
        params.put("wid",               urlEncode(wid));
        params.put("wifiState",         urlEncode(wifiState));

        // The token is the lowercase MD5 of each key followed by its encoded value, in sorted key
        // order with no separators. For example, {app=x, adblock=y} hashes adblockyappx.
        Set<String> keySet = params.keySet();
        List<String> keyList =  new ArrayList<String>(keySet);
        Collections.sort(keyList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            sb.append(keyList.get(i));
            sb.append(params.get(keyList.get(i)));
        }

        String token = Md5Utils.md5Lower(sb.toString());

        // uuid and token are added only after hashing, so neither is part of the signed string.
        params.put("uuid", urlEncode(uuid));
        params.put("token", token);

        boolean doctorApi = false;
        // A doctorApi of false makes UploadTask2 use the feedback-api endpoint, and the result
        // toast comes from FeedbackCallback.
        uploadNetState(doctorApi, params, new FeedbackCallback().onMainThread());

        // This toast appears as soon as the upload is queued, before FeedbackCallback reports
        // success or failure.
        if (!settings.getErrorpageUploadNoremind()) {
            ToastManager.getInstance().show(AppContext.context, R.string.string_7f0903e3);
        }
    }

    /**
     * Uses UTF-8 form encoding, so "a b/c" becomes a+b%2Fc. Java always supports UTF-8, so the
     * catch is never reached in practice; if it were, the placeholder would be returned.
     */
    private static String urlEncode(String initialStr) {
        String encoded = "未知";

        try {
            encoded = URLEncoder.encode(initialStr, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {

        }

        return  encoded;
    }
}
