/*
 * Handles touches on an app ad backed by a VideoAd. Each accepted touch logs a style click and
 * builds the click URL from the GDT click tracker, using the requested size, the container size
 * and the touch points. An app ad needs a download link and a click id first. If either is
 * missing, the click URL is requested through AdClickCallback and isRequesting blocks further
 * touches until the reply. Other ads send CLICK trackers through the controller and open the click
 * URL when handleClick does not take it.
 */
package unnamed;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.browpf.helpers.DottingUtilsHelper;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.HashMap;
import java.util.List;

public class ImageAdView extends AppDownloadAd {
    /**
     * Copy of the Bundle given to setExtras; its ads_width and ads_height override the requested
     * size.
     */
    private HashMap<String, Object> extras;
    /**
     * Set while the click request is in flight and cleared by AdClickCallback on either outcome;
     * touches are ignored while it is true.
     */
    boolean isRequesting;

    @Override
    public AdInfo3 getAdDataInfo() {
        return getVideoAdData();
    }

    @Override
    public void onTouch(AdContainerBase adContainerBase, Point downPoint, Point upPoint) {
        if (!this.isRequesting && adContainerBase != null) {
            if (adContainerBase.getAdStyleItem() != null) {
                DottingUtilsHelper.onEvent("ad_style_click", adContainerBase.getAdStyleItem().toStatusParams(this.downloadState, canClick()));
            } else if (this.adParam != null) {
                String scene = AdStyleConfig.getSceneForSpaceType(this.adParam.adSpaceType, this.channel);
                DottingUtilsHelper.onEvent("ad_style_click", AdStyleConfig.toStatusParamsForScene(this.downloadState, canClick(), scene));
            }
            // The requested size defaults to the screen, and the extras replace it only when both
            // keys are present; a value that is not an Integer throws a cast error, which is
            // swallowed.
            int req_width = DeviceInfo.getScreenWidth();
            int req_height = DeviceInfo.getScreenHeight();
            try {
                if (this.extras != null && this.extras.containsKey("ads_width") && this.extras.containsKey("ads_height")) {
                    req_width = ((Integer) this.extras.get("ads_width")).intValue();
                    req_height = ((Integer) this.extras.get("ads_height")).intValue();
                }
            } catch (Exception e) {
            }
            int width = adContainerBase.getWidth();
            int height = adContainerBase.getHeight();
            // A container not yet laid out reports 0 and falls back to the requested size; for
            // example, width 0 with ads_width 640 gives width2 = 640.
            int width2 = width == 0 ? req_width : width;
            int height2 = height == 0 ? req_height : height;
            String clickUrl = getVideoAdData().buildClickUrl(req_width, req_height, width2, height2, downPoint, upPoint);
            if (canClick()) {
                // The download link and click id are fetched from the click URL first
                if (TextUtils.isEmpty(this.path) || TextUtils.isEmpty(getVideoAdData().clickId)) {
                    if (!NetworkUtil2.isConnected(getContextOf(adContainerBase))) {
                        Toast.makeText(getContextOf(adContainerBase), StringIds2.net_no_connect_tips, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    this.isRequesting = true;
                    HttpCallback callback = new AdClickCallback(this, adContainerBase);
                    HttpClient.getInstance().request(clickUrl, callback, false);
                    return;
                }
                handleAppClick(adContainerBase);
                return;
            }
            // For a VideoAd, the controller is ClickActionHandler, whose show() sends the non-GDT
            // click trackers.
            this.adData.getController().show();
            if (!handleClick(adContainerBase, clickUrl)) {
                AppContextHolder.getUrlHandler().openUrl(adContainerBase.getContext(), DeviceInfo.getOpenSource(), clickUrl, null);
            }
        }
    }

    public VideoAd getVideoAdData() {
        return (VideoAd) this.adData;
    }

    /** The video of the ad: its length, play status and mute state. */
    public VideoAd getVideoInfo() {
        return getVideoAdData();
    }

    public void setExtras(Bundle extras) {
        setReportExtras(extras);
        // Replaces any earlier extras; a null Bundle leaves an empty map.
        this.extras = new HashMap<String, Object>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                this.extras.put(key, extras.get(key));
            }
        }
    }

    /** The user closed the ad from the dislike dialog, giving the chosen reasons. */
    public void onDislike(AdContainerBase container, List<String> reasons) {
        onAdClose(container, reasons);
    }

    protected ImageAdView() {
        super(0, null, null, null);
    }
}
