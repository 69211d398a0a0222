/*
 * Fills URL placeholders: a literal "sign={sign}" becomes sign= followed by SdkParams.getAppKey(),
 * and "uid={uid}" becomes uid= followed by SdkParams.getDeviceImsi(), each only at its first
 * occurrence.
 */
package com.qihoo360.newssdk.view.utils;

import android.text.TextUtils;
import android.util.Log;

import unnamed.SdkParams;

public class UrlFilter {
    private static final String TAG = "UrlFilter";
    private static final boolean DEBUG = SdkParams.isDebug();

    public static String ReplaceUidAndSign(String URL) {
        // Null or empty input gives an empty string, never null. For example, "x?uid={uid}"
        // becomes "x?uid=" followed by the IMSI value.
        if (TextUtils.isEmpty(URL))
            return "";
        if (DEBUG)
            Log.d(TAG, "ReplaceUidAndSign replace before url : " + URL);
        String sign = "sign";
        String uid = "uid";
        if (URL.contains("sign={sign}")) {
            URL = URL.replaceFirst(sign + "=\\{sign\\}", sign + "=" + SdkParams.getAppKey());
        }
        if (URL.contains("uid={uid}")) {
            URL = URL.replaceFirst(uid + "=\\{uid\\}", uid + "=" + SdkParams.getDeviceImsi());
        }
        if (DEBUG)
            Log.d(TAG, "ReplaceUidAndSign replace after url : " + URL);
        return URL;
    }
}
