/*
 * Provides the view that the web view places over a video player to show an ad. showAdView sizes
 * one reusable frame, stores the player id and posts an ad request; onContainerAttached puts a
 * delivered container into that frame. The controller listens to at most one container at a time
 * and detaches it whenever it is replaced or dropped. Clicks and closes hide the ad for the stored
 * player id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoo.webkit.WebView;
import com.qihoo360.newssdkad.view.AdContainerBase;

public class VideoAdViewController implements AdContainerCallback, AdContainerListener {
    private AdContainerBase adContainer;
    /**
     * Upper bound of the ad size in pixels, read from dimension resources; an offer that is too
     * large is replaced by exactly these values.
     */
    private int adHeight;
    private int adWidth;
    private Context context;
    private FrameLayout container;
    private BrowserTab host;
    private boolean initialized = false;
    /**
     * Set by showAdView; every hide call targets this player.
     */
    private int playerId;

    public VideoAdViewController(Context context, BrowserTab host) {
        this.context = context;
        this.host = host;
        this.adHeight = (int) this.context.getResources().getDimension(R.dimen.dimen_7f0b007d);
        this.adWidth = (int) this.context.getResources().getDimension(R.dimen.dimen_7f0b007e);
        this.container = new FrameLayout(context);
        this.container.setBackgroundColor(0);
    }

    @Override
    public void onContainerAttached(AdContainerBase adContainer) {
        // A null container is treated like a close, which hides the ad view.
        if (adContainer == null) {
            onClose(null);
            return;
        }
        // Detach the old container so it can no longer call back into this controller.
        if (this.adContainer != null) {
            this.adContainer.setOnActionListener(null);
        }
        this.adContainer = adContainer;
        this.adContainer.setOnActionListener(this);
        this.container.removeAllViews();
        this.container.addView(this.adContainer, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public boolean onHandleClickAndJump(AdContainerBase adContainerBase, String url) {
        try {
            StatisticsUtil.trackEvent("web_video_ad_click");
            // The ad is dropped and hidden before the URL decision, so it goes away even when this
            // returns false. The method returns true only after opening a non-empty URL itself.
            if (this.adContainer != null) {
                this.adContainer.setOnActionListener(null);
                this.adContainer = null;
            }
            this.host.getWebView().getWebViewExtension().mediaPlayerHideAdView(this.playerId);
            AdTemplateBase template = adContainerBase.getTemplate();
            if (template != null && template.canClick()) {
                return false;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            TabManager.getInstance().openUrl(url, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClose(AdContainerBase adContainerBase) {
        StatisticsUtil.trackEvent("web_video_ad_close");
        if (this.host != null && this.host.getWebView() != null) {
            this.host.getWebView().getWebViewExtension().mediaPlayerHideAdView(this.playerId);
        }
    }

    protected View showAdView(WebView view, int player_id, boolean is_full_screen, Point maximum_ad_size) {
        if (this.container != null && AppSettings.getInstance().isImagesAllowed() && AppSettings.getInstance().isWebVideoAdEnabled()) {
            if (this.adContainer != null) {
                this.adContainer.setOnActionListener(null);
                this.adContainer = null;
            }
            this.container.removeAllViews();
            // Fit the ad into the offered size at a 185:104 aspect ratio
            if (maximum_ad_size.x * 104 > maximum_ad_size.y * 185) {
                // Wide-branch example: an offer of 740x300 is wider than the ratio, since
                // 740*104=76960 > 300*185=55500. If 300 is within adHeight, the width becomes
                // 300*185/104=533, giving 533x300.
                if (maximum_ad_size.y > this.adHeight) {
                    maximum_ad_size.x = this.adWidth;
                    maximum_ad_size.y = this.adHeight;
                } else {
                    maximum_ad_size.x = (maximum_ad_size.y * 185) / 104;
                }
            } else if (maximum_ad_size.x > this.adWidth) {
                maximum_ad_size.x = this.adWidth;
                maximum_ad_size.y = this.adHeight;
            } else {
                // Example: 370x400 is not wider than the ratio; if 370 is within adWidth, the
                // height becomes 370*104/185=208, giving 370x208. The caller's Point is changed in
                // place.
                maximum_ad_size.y = (maximum_ad_size.x * 104) / 185;
            }
            this.container.setLayoutParams(new ViewGroup.LayoutParams(maximum_ad_size.x, maximum_ad_size.y));
            this.playerId = player_id;
            // The ad request is posted to the container's queue instead of running here, so it
            // starts after this method has returned the view.
            this.container.post(new AdLoadRunnable(this));
            // A view can have only one parent; detaching it here lets the caller add it again
            // without an IllegalStateException.
            if (!(this.container.getParent() == null || !(this.container.getParent() instanceof ViewGroup))) {
                ((ViewGroup) this.container.getParent()).removeView(this.container);
            }
            return this.container;
        }
        return null;
    }

    protected void hideAdView(WebView view, int player_id, View adView, boolean user_closed_by_icon) {
        // Only a close through the user's icon, with a live container, is handled; other hides
        // leave the container and its listener in place.
        if (user_closed_by_icon && this.adContainer != null) {
            this.adContainer.onReportClose();
            if (this.container != null) {
                this.container.removeAllViews();
            }
            this.adContainer.setOnActionListener(null);
            this.adContainer = null;
        }
    }

    final void loadAd() {
        if (this.context != null) {
            initAdSdk();
            AdSpaceConfig adSpaceConfig = new AdSpaceConfig();
            // Requests a container for ad space type 19 with this controller as the callback;
            // without a context, nothing is requested.
            adSpaceConfig.withAdSpaceType(19);
            AppContextHolder.requestAdContainer(AppContext.appContext, adSpaceConfig, this);
        }
    }

    private void initAdSdk() {
        // initialized is set only when the app context exists, so a call made before that is
        // retried on the next load.
        if (!this.initialized && AppContext.appContext != null) {
            this.initialized = true;
            AppContextHolder.init(AppContext.appContext.getApplicationContext(), ScreenUtils.screenInfo, NewsSdkManager.buildPluginParams());
            AppContextHolder.setDownloadDelegate(DownloadAdDelegate.getInstance());
        }
    }
}
