/*
 * Turns an items result into YouLikeListener calls: a non-zero code or null items becomes onError,
 * and otherwise onSuccess gets a new ArrayList copy of the items.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;
import java.util.List;

final class YouLikeCallbackAdapter implements ResultListener.ItemsListener {

    final YouLikeListener callback;

    YouLikeCallbackAdapter(YouLikeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String msg, List<TemplateBase> items) {
        if (code != 0 || items == null) {
            callback.onError(code, msg);
        } else {
            ArrayList<TemplateBase> result = new ArrayList<TemplateBase>(items);
            callback.onSuccess(result);
        }
    }
}
