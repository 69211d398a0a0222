/*
 * Turns a pull response into a single container for the common ad callback. Only the first
 * template is built, initialized and updated into a container; a null or empty list yields null.
 * Nothing happens when the callback is null.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.List;

final class CommonAdResponseListener implements AdResponseListener2 {

    CommonAdResponseListener(AdContainerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(List<AdTemplateBase> adTemplates) {
        if (callback != null) {
            AdContainerBase container = null;
            if (adTemplates != null && adTemplates.size() > 0) {
                container = AppContext2.createAdContainer(adTemplates.get(0));
                container.initView(adTemplates.get(0));
                container.updateView(adTemplates.get(0));
            } else {
                AdLog.printInfo("NewsAdSDK", "start pull ads result is 0");
            }

            callback.onContainerAttached(container);
        }
    }

    final AdContainerCallback callback;
}
