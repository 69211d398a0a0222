package com.qihoo.expressbrowser.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.qhdeviceid.QHDevice;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.LogHelper;
import unnamed.NidFetchTask;

/**
 * Device values the browser sends with its requests and cookies.
 */
public class SystemUtils {

    /** The device id ("m1"). */
    public static String getM1(Context context) {
        return QHDevice.getDeviceId(context, QHDevice.DataType.IMEI);
    }

    /** The device's nid from the device id store, or "" before it is known. */
    public static String getNid() {
        Context context = AppContext.appContext;
        try {
            if (context != null && LogHelper.isReady(context)) {
                String source = LogHelper.readValue(context, QHDevice.b);
                String nidVal = LogHelper.readValue(context, source);
                if (!TextUtils.isEmpty(nidVal)) {
                    return new JSONObject(nidVal).optString("nid", "");
                }
            }
        } catch (Throwable e) {
            // not known yet
        }
        return "";
    }

    /** Total memory of the device in MB, 0 when unknown. */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }

    /** Run at start-up off the UI thread: hands the stored nid to the device id SDK. */
    public static void applyStartupState(Context context) {
        new NidFetchTask(context).run();
    }
}
