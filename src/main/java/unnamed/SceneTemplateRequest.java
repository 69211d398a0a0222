/*
 * Holds a scene config, position and channel. At construction it stamps the config's scene,
 * subscene, root, refer and style values onto each template it is given; no headers or cookies are
 * sent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public class SceneTemplateRequest extends BaseRequest3 {
    public final SceneConfig config;
    public final int position;
    public final String channel;

    public SceneTemplateRequest(SceneConfig config, int position, String channel, ArrayList<TopIndexTemplate> items) {
        this.config = config;
        this.position = position;
        this.channel = channel;
        // Templates are changed in place and not kept, so the caller's list sees the new values; a
        // null list or config throws here.
        for (TopIndexTemplate temp : items) {
            temp.scene = config.scene;
            temp.subscene = config.subscene;
            temp.rootScene = config.rootScene;
            temp.rootSubscene = config.rootSubscene;
            temp.referScene = config.referScene;
            temp.referSubscene = config.referSubscene;
            temp.stype = config.sceneStyle;
        }
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getCookies() {
        return null;
    }
}
