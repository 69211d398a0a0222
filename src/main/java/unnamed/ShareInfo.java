package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

/**
 * Where a shared news item was shared from (its scenes, channel, source and url), sent with the
 * share reports; downloaded images also carry the texts of their share.
 */
public class ShareInfo {
    public int scene;
    public int subscene;
    public int referScene;
    public int referSubscene;
    public int rootScene;
    public int rootSubscene;
    public String stype;
    public String sceneStyle;
    public int navigationMode;
    public int navigationSubMode;
    public String channel;
    public String source;
    public String url;
    public String newsUrl;
    public String homeUrl;
    public String title;
    public String content;
    public String summary;
    public String time;
    public String videoUrl;
    public String encodedVideoUrl;
    /** Where the share report points (querypos). */
    public String reportId;
    /** The theme of the page that shared, for the share panel's colours. */
    public int themeId;
    public int theme;
    public int colorMode;

    /** The scenes, channel, source and url of a news item. */
    public static ShareInfo fromTemplate(TemplateBase template) {
        ShareInfo info = new ShareInfo();
        if (template == null) {
            return info;
        }
        info.scene = template.scene;
        info.subscene = template.subscene;
        info.referScene = template.referScene;
        info.referSubscene = template.referSubscene;
        info.rootScene = template.rootScene;
        info.rootSubscene = template.rootSubscene;
        info.stype = template.stype;
        info.channel = template.channel;
        if (template instanceof TemplateNews) {
            TemplateNews news = (TemplateNews) template;
            info.source = news.source;
            info.url = news.u;
            info.newsUrl = news.u;
            info.videoUrl = news.videoUrl;
            info.encodedVideoUrl = news.videoUrl;
        }
        return info;
    }
}
