package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

/** Gets the news items a request returned: a status code, its message and the items. */
public interface TemplateListCallback {
    void onResponse(int status, String message, List<TemplateBase> templates);
}
