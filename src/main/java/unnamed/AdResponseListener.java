/*
 * Converts an ad fetch result into list templates for a ListResponseCallback. Each non-null ad is
 * wrapped in a TemplateAd stamped with the stored scene, subscene, root scene, root subscene and
 * channel, so the ad carries the same context as the feed it joins. The listener then gets the
 * list with status 1, or an empty list with status 2 when no ad list came back.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;
import java.util.List;

final class AdResponseListener implements AdResponseListener2 {
    final BaseRequest3 request;
    final SceneConfig sceneInfo;
    final String channel;
    final ListResponseCallback listener;

    AdResponseListener(BaseRequest3 request, SceneConfig sceneInfo,
                       String channel, ListResponseCallback listener) {
        this.request = request;
        this.sceneInfo = sceneInfo;
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void onResponse(List<AdTemplateBase> adList) {
        List<TemplateBase> lists = new ArrayList<TemplateBase>();
        // Null elements are skipped, so the list may be shorter than adList; a non-null but empty
        // adList still reports status 1.
        if (adList != null) {
            String clsName = request.getClass().getSimpleName();
            Logger2.debug("requestAd", clsName, "拉取到广告:" + adList.toString());
            for (AdTemplateBase adTemplateBase : adList) {
                if (adTemplateBase != null) {
                    TemplateAd templateAd = new TemplateAd(adTemplateBase);
                    templateAd.scene = sceneInfo.scene;
                    templateAd.subscene = sceneInfo.subscene;
                    templateAd.rootScene = sceneInfo.rootScene;
                    templateAd.rootSubscene = sceneInfo.rootSubscene;
                    templateAd.channel = channel;
                    lists.add(templateAd);
                }
            }

            listener.onResponse(request, lists, 1);
        } else {
            listener.onResponse(request, lists, 2);
        }
    }
}
