// Stand-in for com.qihoo.webkit.internal.QhAdapter: the kernel loader's helpers (application context,
// loader steps, asset and file copies).
package com.qihoo.webkit.internal;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class QhAdapter {
    private static Context sContext;
    private static final StringBuilder sLoaderSteps = new StringBuilder();
    private static final StringBuilder sExceptions = new StringBuilder();

    private QhAdapter() {
    }

    public static void setApplicationContext(Context context) {
        sContext = context != null ? context.getApplicationContext() : null;
        if (sContext == null) {
            sContext = context;
        }
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    /** The system web view is the only kernel. */
    public static boolean useSyeWebView() {
        return true;
    }

    public static synchronized void addLoaderStep(String step) {
        if (sLoaderSteps.length() > 0) {
            sLoaderSteps.append(',');
        }
        sLoaderSteps.append(step);
    }

    public static synchronized String getLoaderStep() {
        return sLoaderSteps.toString();
    }

    public static synchronized void addException(String exception) {
        if (sExceptions.length() > 0) {
            sExceptions.append(',');
        }
        sExceptions.append(exception);
    }

    public static boolean extractAsset(Context context, String assetName, File dest) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return copy(in, dest);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(File src, File dest) {
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, dest);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean copy(InputStream in, File dest) throws IOException {
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
