/*
 * Handles a related-reading reply: it builds templates with TemplateFactory.createFromTemplates,
 * reports them with StatItem.TYPE_ONE, then sends one relate-show report per item with the stored
 * position and the item's index. Failures notify no one.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import org.json.JSONObject;

final class RelateRequestCallback implements JsonCallback {
    final Context context;
    final long startTime;
    final BaseRequest3 request;
    final ListResponseCallback listener;
    /**
     * Set from requestRelate's totalEvent and passed unchanged to every show report.
     */
    final int position;

    RelateRequestCallback(Context context, long startTime,
                          BaseRequest3 request,
                          ListResponseCallback listener, int position) {
        this.context = context;
        this.startTime = startTime;
        this.request = request;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject reponse, Object... msg) {
        Logger2.debug("RequestManager", "req rela result", reponse);
        long endTime;
        endTime = System.currentTimeMillis();
        List<TemplateBase> templates = TemplateFactory.createFromTemplates(context, startTime, endTime, request, reponse);

        if (listener != null) {
            listener.onResponse(request, templates, StatItem.TYPE_ONE);
        }
        // Reports follow the listener call; an item that is not a NewsItem3, or whose report
        // throws, is skipped without stopping the loop.
        if (templates != null) {
            for (int i = 0; i < templates.size(); i++) {
                try {
                    NewsEventTracker.reportRelateShow(context, (NewsItem3) templates.get(i), this.position, i);//关联推荐打点
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, Object msg) {
    }
}
