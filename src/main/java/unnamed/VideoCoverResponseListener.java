/*
 * Turns a pull response into the video cover result. The first template, if there is one, is built
 * into a container that is initialized and updated; otherwise null is passed on. Unlike the other
 * response listeners, it does not check its listener for null; pullVideoCoverAd creates it only
 * after checking the listener.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.List;

final class VideoCoverResponseListener implements AdResponseListener2 {

    VideoCoverResponseListener(TempViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(List<AdTemplateBase> adTemplates) {
        AdContainerBase container = null;
        if (adTemplates != null && adTemplates.size() > 0) {
            container = AppContext2.createAdContainer(adTemplates.get(0));
            container.initView(adTemplates.get(0));
            container.updateView(adTemplates.get(0));
        } else {
            AdLog.printInfo("NewsAdSDK", "startPullVideoCoverAdView ads result is 0");
        }

        this.listener.onTempViewComplete(container);
    }

    final TempViewListener listener;
}
