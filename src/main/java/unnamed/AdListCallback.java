/*
 * Turns a top-list load result into a list-callback reply: onLoaded copies any loaded entries into
 * a new TemplateBase list, which stays empty when the result is null, and hands it to the listener
 * with the stored request and status 1.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;
import java.util.List;

//加载结果返回后，转成模板列表回调给原listener
final class AdListCallback implements TopListLoadListener {
    final ListResponseCallback listener;
    final BaseRequest3 request;

    AdListCallback(ListResponseCallback listener, BaseRequest3 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onLoaded(List<TopIndexTemplate> list) {
        List<TemplateBase> rslist = new ArrayList<TemplateBase>();

        if (list != null) {
            rslist.addAll(list);
        }

        listener.onResponse(request, rslist, 1);
    }
}
