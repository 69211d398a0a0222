package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

/**
 * Receives the raw load result. items may be null.
 */
public interface ResultListener {
    void onResult(int code, String message, List<TemplateBase> items);
}
