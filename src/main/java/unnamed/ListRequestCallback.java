/*
 * Handles a news list JSON reply. On success it builds templates, records the outcome with
 * NewsSourceHolder.newsSourceManager under the request URL, notifies the listener, then sends a
 * show report per item. On failure it logs, records the failure, sends a statistics report and
 * gives the listener null with StatItem.TYPE_TWO.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class ListRequestCallback implements JsonCallback {
    final long startTime;
    final BaseRequest3 request;
    final ListResponseCallback listener;
    final Context context;
    /**
     * Passed to SportNewsTracker.reportNewsShow for each item;
     * NewsRequestHelper.postEventWithChannel fills it with its totalEvent argument.
     */
    final int scene;

    ListRequestCallback(long startTime, BaseRequest3 request, ListResponseCallback listener, Context context, int scene) {
        this.startTime = startTime;
        this.request = request;
        this.listener = listener;
        this.context = context;
        this.scene = scene;
    }

    @Override
    public void onSuccess(JSONObject content, Object... msg) {
        long endTime = System.currentTimeMillis();
        int status = StatItem.TYPE_ONE;
        // Parses with SdkParams.getContext() rather than the stored context, which only the show
        // reports use.
        List<TemplateBase> lists = TemplateFactory.createFromNewsList(SdkParams.getContext(), startTime, endTime, request, content);

        if (lists == null || lists.size() == 0) {
            status = StatItem.TYPE_FOUR;
        }

        // A null request is recorded under the empty string.
        NewsSourceHolder.newsSourceManager.update(request != null ? request.getUrl() : "",
                content, status);
        if (listener != null) {
            listener.onResponse(request, lists, status);
        }

        // Show reports run after the listener has the list; each item is cast to TemplateNews with
        // i as its position, and an item whose cast or report throws is skipped silently.
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                try {
                    SportNewsTracker.reportNewsShow(context, (TemplateNews) lists.get(i), this.scene, i);//列表打点
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, Object msg) {
        try {
            Logger.forTag(ErrorTypes.logTag).warn("RequestManager", "onFailure errorCode = " + errorCode + ", msg =" + msg);

            NewsSourceHolder.newsSourceManager.update(request != null ? request.getUrl() : "",
                    null, StatItem.TYPE_TWO);
            // Report fields: u from SdkParams.getDeviceImsi(), the URL, errno, version and
            // news_sdk_version both from getNewsSdkVersion(), sign from getAppKey(), and msg only
            // when it is a String.
            Map<String, String> map = new HashMap<String, String>();
            map.put("u", SdkParams.getDeviceImsi());
            map.put("url", request.getUrl());
            map.put("errno", errorCode + "");
            map.put("version", SdkParams.getNewsSdkVersion());
            map.put("sign", SdkParams.getAppKey());
            if (msg != null && msg instanceof String) {
                map.put("msg", ((String) msg));
            }
            map.put("news_sdk_version",
                    SdkParams.getNewsSdkVersion());
            NewsRequestHelper.reportStatistics(map);
        } catch (Exception e) {
        }

        // Kept outside the try so the listener is told of the failure even if logging or reporting
        // throws.
        if (listener != null) {
            listener.onResponse(request, null, StatItem.TYPE_TWO);
        }
    }
}
