package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

/**
 * Switches of the news list: ad templates, and the test-only extras this build does not have.
 */
public class FeatureSwitch {

    public static boolean isEnabled() {
        return FeatureSwitch2.isEnabled();
    }

    /** Forces related-news style 2 into detail URLs; no build of this app forces it. */
    public static boolean isRelateStyleForced() {
        return false;
    }

    /**
     * Puts templates that come before the parsed ones at the head of the list and returns how
     * many it added. This build has none.
     */
    public static int insertExtraTemplates(List<TemplateBase> list, Context ctx, long startTime, long endTime,
                                           VideoListRequest request, String sid, String uid, String extClickUrl,
                                           long timestamp, String tpl, long version) {
        return 0;
    }
}
