/*
 * Turns a hot-word JSON response into a Handler message with code 10086, carrying the model object
 * when it is usable and null otherwise.
 */
package unnamed;

import android.os.Handler;

import com.qihoo.expressbrowser.browser.mso.hotword.WebHotWordModel;

final class HotWordCallback extends JsonResponseHandler<WebHotWordModel> {

    final Handler handler;

    HotWordCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(final String url, final WebHotWordModel model) {
        // A model is usable only when its data list is non-empty, the first entry is non-null and
        // that entry's list is non-empty; anything else goes through onFailure.
        if (null != model && null != model.getmData() && model.getmData().size() > 0 && null != model.getmData().get(0)
                && null != model.getmData().get(0).getList() && model.getmData().get(0).getList().size() > 0) {
            handler.obtainMessage(10086, model).sendToTarget();
        } else {
            onFailure(url, "get model failed");
        }
    }

    @Override
    public void onFailure(final String url, final String message) {
        handler.obtainMessage(10086, null).sendToTarget();
    }

}
