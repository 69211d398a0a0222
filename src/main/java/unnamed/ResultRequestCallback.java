/*
 * Fills one NewsPageLoader, created with the request and type, and hands it to the listener once
 * it holds a parsed reply or a failure status.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

final class ResultRequestCallback implements JsonCallback {
    final PageRequest request;
    final ResultCallback4 listener;
    final int type;
    final long startTime;
    final Context context;
    private NewsPageLoader resultData;

    ResultRequestCallback(PageRequest request, final int type, ResultCallback4 listener, long startTime, Context context) {
        this.request = request;
        this.type = type;
        this.listener = listener;
        this.startTime = startTime;
        this.context = context;
        this.resultData = new NewsPageLoader(request, type);
    }

    @Override
    public void onSuccess(JSONObject response, Object... msg) {
        long endTime;
        endTime = System.currentTimeMillis();

        //可以不通知监听者
        if (listener == null) {

            return;
        }

        //解析json
        //解析完毕后才通知监听者
        resultData.parseResponse(response, startTime, endTime);
        listener.onResponse(request, resultData);
    }

    @Override
    public void onFailure(int errorCode, Object msg) {
        //可以不通知监听者
        if (listener == null) {

            return;
        }

        // The raw error code is stored first, then a status chosen by cause: -4 when no network is
        // available, whatever the code; -3 for code -20002 with a network; -2 for any other
        // failure. For example code -20002 while offline still gives -4.
        resultData.setExtraStatus(errorCode);
        //这时认定为不是有效数据
        if (!NetworkUtils3.isNetworkAvailable(context)) {
            resultData.setStatus(-4);
        } else if (errorCode == -20002) {
            resultData.setStatus(-3);
        } else {
            resultData.setStatus(-2);
        }

        listener.onResponse(request, resultData);
    }
}
