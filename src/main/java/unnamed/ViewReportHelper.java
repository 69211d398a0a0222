package unnamed;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

/**
 * Reports what the user does with a feed card itself: a tap on the card, a tap on its share
 * button.
 */
public class ViewReportHelper {
    private static final ScrStatistics scrStatistics = new ScrStatistics();

    public static ScrStatistics getScrStatistics() {
        return scrStatistics;
    }

    public static class ScrStatistics {
        public void reportClick(TemplateNews news) {
            ReportManager2.reportNewsClick(SdkParams.getContext(), news, "");
        }

        public void reportShare(TemplateNews news) {
            ReportManager2.reportNewsItemAction(SdkParams.getContext(), news, "share", "", "", "");
        }
    }
}
