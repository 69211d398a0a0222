/*
 * Adapts a template-list response into one container for the charge screen callback. It builds,
 * initializes and updates a container from the first template only and passes it on, or passes
 * null when the list is null or empty. When the callback is null, the response is ignored.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.List;

final class ChargeAdResponseListener implements AdResponseListener2 {

    ChargeAdResponseListener(AdContainerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(List<AdTemplateBase> adTemplates) {
        if(null!=callback){
            AdContainerBase container = null;
            if (adTemplates != null && adTemplates.size() > 0) {
                container = AppContext2.createAdContainer(adTemplates.get(0));
                container.initView(adTemplates.get(0));
                container.updateView(adTemplates.get(0));
            } else {
                AdLog.printInfo("NewsAdSDK", "startPullChargeAdView ads result is 0");
            }

            callback.onContainerAttached(container);
        }
    }

    final AdContainerCallback callback;
}
