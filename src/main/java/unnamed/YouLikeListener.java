/*
 * Callback that receives either an error code and message or a list of recommended templates.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;

public interface YouLikeListener {
    void onError(int code, String message);

    void onSuccess(ArrayList<TemplateBase> result);
}
