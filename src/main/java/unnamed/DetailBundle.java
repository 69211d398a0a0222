/*
 * Plain holder carrying a news template, its web info, and the owning detail page.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

public class DetailBundle {
        public TemplateBase template;
        public WebInfoData newsInfo;
        public NewsDetailPage detailPage;
    }
