// Stand-in for com.qihoo.webkit.extension.WebSettingsExtension: the kernel's own settings of a web view.
// The system web view has no such settings; the values are kept, and the password one is passed on.
package com.qihoo.webkit.extension;

import android.os.Bundle;

import com.qihoo.webkit.WebSettings;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class WebSettingsExtension {
    private static final Map<WebSettings, WebSettingsExtension> sExtensions = new WeakHashMap<>();

    private final Bundle mValues = new Bundle();

    protected abstract WebSettings getSetting();

    public static synchronized WebSettingsExtension get(final WebSettings settings) {
        WebSettingsExtension extension = sExtensions.get(settings);
        if (extension == null) {
            extension = new WebSettingsExtension() {
                @Override
                protected WebSettings getSetting() {
                    return settings;
                }
            };
            sExtensions.put(settings, extension);
        }
        return extension;
    }

    public void setAdaptiveVideoEnabled(boolean enabled) {
        mValues.putBoolean("adaptiveVideo", enabled);
    }

    public void setAllowVideoFullscreenEnhanced(boolean enabled) {
        mValues.putBoolean("videoFullscreenEnhanced", enabled);
    }

    public void setAllowVideoShareEnabled(boolean enabled) {
        mValues.putBoolean("videoShare", enabled);
    }

    public void setFastScrollbarEnabled(boolean enabled) {
        mValues.putBoolean("fastScrollbar", enabled);
    }

    public void setNightModeEnabled(boolean enabled) {
        mValues.putBoolean("nightMode", enabled);
    }

    public void setPageCacheEnabled(boolean enabled) {
        mValues.putBoolean("pageCache", enabled);
    }

    @SuppressWarnings("deprecation")
    public void setSavePasswordEnabled(boolean enabled) {
        mValues.putBoolean("savePassword", enabled);
        getSetting().setSavePassword(enabled);
    }

    public void setSwipeRefreshEnabled(boolean enabled) {
        mValues.putBoolean("swipeRefresh", enabled);
    }

    public void setThemeMode(boolean enabled, boolean flag, int bgColor, int borderColor, int textColor,
            int linkColor, int extra1, int extra2) {
        mValues.putBoolean("themeEnabled", enabled);
        mValues.putBoolean("themeFlag", flag);
        mValues.putIntArray("themeColors", new int[] {bgColor, borderColor, textColor, linkColor, extra1, extra2});
    }

    public void setUseSystemMediaPlayer(boolean use) {
        mValues.putBoolean("systemMediaPlayer", use);
    }

    public void setUserScalableEnabled(boolean enabled) {
        mValues.putBoolean("userScalable", enabled);
    }

    public void setVideoFloatWindowEnabled(boolean enabled) {
        mValues.putBoolean("videoFloatWindow", enabled);
    }

    public void setWebAppEnabled(boolean enabled) {
        mValues.putBoolean("webApp", enabled);
    }

    /** Nothing to hand to a kernel: the system web view reads its settings itself. */
    public void syncSettings() {
    }
}
