/*
 * Turns a scene-name reply into templates with TemplateFactory.createFromSingle, timed from the
 * stored start to the reply's arrival, and reports them with StatItem.TYPE_ONE. A null listener or
 * a failed request produces no call, so the caller never hears of a failure.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

final class SceneListCallbackD implements JsonCallback {
    final ListResponseCallback listener;
    final BaseRequest3 request;
    final Context context;
    final long startTime;

    SceneListCallbackD(ListResponseCallback listener, BaseRequest3 request, Context context, long startTime) {
        this.listener = listener;
        this.request = request;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(JSONObject reponse, Object... msg) {
        long endTime;
        endTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onResponse(request, TemplateFactory.createFromSingle(context, startTime, endTime, request, reponse), StatItem.TYPE_ONE);
        }
    }

    @Override
    public void onFailure(int errorCode, Object msg) {
    }
}
