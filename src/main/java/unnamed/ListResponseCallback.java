/*
 * ResponseCallback fixed to a list of TemplateBase; the feed, scene and ad requests here report
 * through it.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

public interface ListResponseCallback extends ResponseCallback<List<TemplateBase>> {
    void onResponse(BaseRequest3 request, List<TemplateBase> templateBase, int status);
}
