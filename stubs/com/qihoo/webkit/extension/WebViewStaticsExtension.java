// Stand-in for com.qihoo.webkit.extension.WebViewStaticsExtension: kernel-wide switches and listeners.
// The system web view has none of these switches; their values are kept here.
package com.qihoo.webkit.extension;

import android.view.View;

import com.qihoo.webkit.WebChromeClient;

import java.util.HashMap;

public final class WebViewStaticsExtension {

    public interface DumpInfoListener {
        void setDumpInfoPair(String key, String value);
    }

    public interface DottingListener {
        void onDotting(String eventId, HashMap<String, String> hashMap);
    }

    public interface FloatWindowListener {
        boolean requestOverlayPermission(QwResultHandler resultHandler);

        boolean onShow(View videoView, WebChromeClient.CustomViewCallback viewCallback);

        void onHide();

        boolean onShowFullScreen(View customView, WebChromeClient.CustomViewCallback customViewCallback);

        void onHideFullScreen();
    }

    private static boolean sCrashDebuggingEnabled;
    private static boolean sEphemeralCookie;
    private static boolean sIncognitoMode;
    private static String sAntiHijackData;
    private static boolean sAntiHijackEnabled;
    private static DumpInfoListener sDumpInfoListener;
    private static DottingListener sDottingListener;
    private static FloatWindowListener sFloatWindowListener;

    private WebViewStaticsExtension() {
    }

    public static void setCrashDebuggingEnabled(boolean enabled) {
        sCrashDebuggingEnabled = enabled;
    }

    public static void setEphemeralCookie(boolean ephemeral) {
        sEphemeralCookie = ephemeral;
    }

    public static void setIncognitoMode(boolean incognito) {
        sIncognitoMode = incognito;
    }

    public static void setAntiHijackData(String data, boolean enabled) {
        sAntiHijackData = data;
        sAntiHijackEnabled = enabled;
    }

    public static void setDumpInfoPairListener(DumpInfoListener listener) {
        sDumpInfoListener = listener;
    }

    public static void setDottingListener(DottingListener listener) {
        sDottingListener = listener;
    }

    public static void setFloatWindowListener(FloatWindowListener listener) {
        sFloatWindowListener = listener;
    }
}
