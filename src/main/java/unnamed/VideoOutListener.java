/*
 * Callback that receives a news template together with its video info.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

public interface VideoOutListener {
    void onVideoOut(TemplateNews news, VideoInfo info);
}
