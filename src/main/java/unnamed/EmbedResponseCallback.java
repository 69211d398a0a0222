/*
 * Forwards a template response to the embed view's handler as message 0, with the template list as
 * obj.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.newssdk.exportui.NewsEmbedView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

public class EmbedResponseCallback implements TemplateResponseListener {
    final NewsEmbedView embedView;

    public EmbedResponseCallback(NewsEmbedView embedView) {
        this.embedView = embedView;
    }

    @Override
    public void onResponse(int errCode, String errorMsg, List<TemplateBase> templates) {
        // errCode and errorMsg are not checked, so a failed or empty response still posts a
        // message.
        Message msg1 = NewsEmbedView.getHandler(embedView).obtainMessage(0, templates);
        msg1.sendToTarget();
    }
}
