/*
 * Forwards a template response to the single view's handler as message 0, with the template list
 * as obj.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.newssdk.exportui.NewsEmbedSingleView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

public class SingleResponseCallback implements TemplateResponseListener {
    final NewsEmbedSingleView singleView;

    public SingleResponseCallback(NewsEmbedSingleView singleView) {
        this.singleView = singleView;
    }

    @Override
    public void onResponse(int errCode, String errorMsg, List<TemplateBase> templates) {
        // errCode and errorMsg are not checked, so a failed or empty response still posts a
        // message.
        Message msg1 = NewsEmbedSingleView.getHandler(singleView).obtainMessage(0, templates);
        msg1.sendToTarget();
    }
}
