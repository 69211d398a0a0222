// Stand-in for com.qihoo.webkit.extension.QwSdkManager: chooses and loads the web kernel. Here the
// only kernel is the system web view, which needs no loading.
package com.qihoo.webkit.extension;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.webkit.internal.QhAdapter;

public final class QwSdkManager {
    private static boolean sUseSysWebView = true;
    private static QwDelegate sDelegate;
    private static QwStateListener sStateListener;

    private QwSdkManager() {
    }

    public static void setUseSysWebView(boolean use) {
        sUseSysWebView = use;
    }

    /** Only the system web view is present, whatever was asked for. */
    public static boolean useSystemWebView() {
        return true;
    }

    public static void setApplicationContext(Context context) {
        QhAdapter.setApplicationContext(context);
        QhAdapter.addLoaderStep(sUseSysWebView ? "sys" : "sys(qw asked)");
    }

    public static void setDelegate(QwDelegate delegate) {
        sDelegate = delegate;
    }

    public static QwDelegate getDelegate() {
        return sDelegate;
    }

    /** The system kernel is ready at once; the listener hears so on the main thread. */
    public static void setStateListener(final QwStateListener listener) {
        sStateListener = listener;
        if (listener != null) {
            listener.onKernelLoadUpdateOnThread("sys");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (sStateListener == listener) {
                        listener.onKernelLoadFinishOnUIThread();
                    }
                }
            });
        }
    }

    public static String getLoaderStep() {
        return QhAdapter.getLoaderStep();
    }

    public static String getVersionName() {
        return "sys";
    }

    public static int getVersionCode() {
        return 0;
    }

    public static String getKernelVersionName() {
        return "sys";
    }

    public static int getKernelVersionCode() {
        return 0;
    }
}
