/*
 * Handles a channel feed JSON reply: onSuccess builds templates via
 * TemplateFactory.createFromNewsList, timed from the stored start to the reply's arrival, tags
 * each with the channel and reports them with a status. onFailure does nothing, so the listener
 * hears nothing when the request fails.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import org.json.JSONObject;

final class ChannelListCallback2 implements JsonCallback {
    final ListResponseCallback listener;
    final Context context;
    final long startTime;
    final VideoRequest request;
    final String channel;

    ChannelListCallback2(ListResponseCallback listener, Context context, long startTime, VideoRequest request, String channel) {
        this.listener = listener;
        this.context = context;
        this.startTime = startTime;
        this.request = request;
        this.channel = channel;
    }

    @Override
    public void onSuccess(JSONObject content, Object... msg) {
        long endTime = System.currentTimeMillis();
        if (listener == null) return;
        List<TemplateBase> lists = TemplateFactory.createFromNewsList(context, startTime,
                endTime, request, content);

        if (lists != null)
            for (TemplateBase template : lists) {
                template.channel = channel;
            }

        int status = StatItem.TYPE_ONE;

        // A null or empty list switches the status from StatItem.TYPE_ONE to TYPE_FOUR; the
        // possibly null list is still passed on.
        if (lists == null || lists.size() == 0) {
            status = StatItem.TYPE_FOUR;
        }

        listener.onResponse(request, lists, status);
    }

    @Override
    public void onFailure(int errorCode, Object msg) {

    }
}
