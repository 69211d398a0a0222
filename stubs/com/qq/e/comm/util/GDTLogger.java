// Stand-in for com.qq.e.comm.util.GDTLogger: the GDT ad SDK's log.
package com.qq.e.comm.util;

import android.util.Log;

public final class GDTLogger {
    private GDTLogger() {
    }

    public static void e(String message) {
        Log.e("gdt_ad_mob", message);
    }
}
