/*
 * Reports a plain success or failure. Through the nested ItemsListener, it also reports a result
 * code, a message and a list of template items.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

public interface ResultListener {
    void onFailure(int errorType, int errorCode, String errorMessage);

    void onSuccess();

    public interface ItemsListener {
        void onResult(int code, String message, List<TemplateBase> items);
    }
}
