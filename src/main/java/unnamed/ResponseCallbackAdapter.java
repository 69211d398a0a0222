/*
 * Adapts a TemplateListCallback response to a ResultListener.ItemsListener by passing code,
 * message and items straight through, unchanged.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

final class ResponseCallbackAdapter implements TemplateListCallback {

    final ResultListener.ItemsListener callback;

    ResponseCallbackAdapter(ResultListener.ItemsListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(int code, String msg, List<TemplateBase> items) {
        callback.onResult(code, msg, items);
    }
}
