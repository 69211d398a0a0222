// Stand-in for com.qihoo.sdk.qhdeviceid.QHDevice: device ids, computed on the device from ANDROID_ID;
// nothing is read from the phone's radio and nothing is sent.
package com.qihoo.sdk.qhdeviceid;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class QHDevice {

    public enum DataType {
        IMEI, AndroidID, M2, MAC, SerialNo
    }

    /** The name under which the nid store keeps its location. */
    public static final String b = "qhdevice_nid";

    private static final QHDevice sInstance = new QHDevice();

    private volatile String nid;

    public static QHDevice a() {
        return sInstance;
    }

    /** Keeps the nid the server gave this device. */
    public void a(String nid) {
        this.nid = nid;
    }

    public static String getDeviceId(Context context, DataType type) {
        String androidId = androidId(context);
        switch (type) {
            case AndroidID:
                return androidId;
            case IMEI:
                return md5(androidId);
            case M2:
                return md5("m2" + androidId);
            case MAC:
                return "02:00:00:00:00:00";
            case SerialNo:
            default:
                return "unknown";
        }
    }

    private static String androidId(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id != null ? id : "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : digest) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
