package com.qihoo.expressbrowser.browser.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.WebSettingsExtension;

import unnamed.CustomWebViewLoadTask;
import unnamed.CustomWebViewScrollListener;
import unnamed.LocationCallback;
import unnamed.LocationResult;
import unnamed.LocationSingleton;
import unnamed.QHLocationHelper;
import unnamed.UrlHelper;
import unnamed.WebLocationHook;

/**
 * The web view of a browser tab. It reports scrolling to one listener, keeps the page's night
 * mode, and answers the geolocation hook of map pages (see WebLocationHook).
 */
public class CustomWebView extends WebView implements LocationCallback {
    // How long a map page waits for a location before the hook gets a timeout
    private static final long LOCATION_TIMEOUT = 10000L;

    private CustomWebViewScrollListener scrollListener;
    private boolean locationReady = true;
    private boolean nightMode;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isLocationReady(CustomWebView webView) {
        return webView.locationReady;
    }

    public void setScrollListener(CustomWebViewScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bounds are read before the listener runs, so they are those of the old layout.
        int maxX = computeHorizontalScrollRange() - getWidth();
        int maxY = (int) (getContentHeight() * getScale()) - getHeight();
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt, maxX, maxY);
        }
    }

    /** The view that scrolls when the system web view renders the page. */
    public View getSystemWebView() {
        return this;
    }

    public void setNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        WebSettingsExtension.get(getSettings()).setNightModeEnabled(isNightMode);
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void refresh() {
        reload();
    }

    /**
     * A map page whose hook found no location waits for one here; CustomWebViewLoadTask answers
     * the page with a timeout when none came in time.
     */
    public void onPageLoadFinished() {
        QHLocationHelper helper = LocationSingleton.getInstance().getLocationHelper();
        if (helper == null || !UrlHelper.isMapUrl(getUrl()) || helper.getResult() != null) {
            return;
        }
        locationReady = false;
        helper.addListener(this);
        helper.startLocating();
        postDelayed(new CustomWebViewLoadTask(this), LOCATION_TIMEOUT);
    }

    @Override
    public void onLocationFound(LocationResult result) {
        LocationSingleton.getInstance().getLocationHelper().removeListener(this);
        if (!locationReady) {
            locationReady = true;
            WebLocationHook.sendLocation(this, result);
        }
    }

    @Override
    public void onLocationStopped() {
        LocationSingleton.getInstance().getLocationHelper().removeListener(this);
    }

    @Override
    public void onLocationFailed() {
        LocationSingleton.getInstance().getLocationHelper().removeListener(this);
        if (!locationReady) {
            locationReady = true;
            WebLocationHook.sendLocationUnavailable(this);
        }
    }
}
