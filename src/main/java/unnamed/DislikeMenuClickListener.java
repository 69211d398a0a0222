/*
 * Handles clicks on a dislike view that is not an XImageView. In ad space type 5 it dislikes at
 * once with no filter words. Otherwise it opens the host app's dislike dialog with the filter-word
 * names collected in bindContainer, and DislikeReasonCallback maps the chosen names back through
 * filterWordMap.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;
import java.util.Map;

class DislikeMenuClickListener implements View.OnClickListener {
    final CsjFeedAdTemplate feedAd;

    final AdContainerBase container;

    final View dislikeView;

    final String[] filterWordNames;

    /**
     * Maps each shown name to its FilterWordProxy. DislikeReasonCallback reads it to rebuild the
     * chosen words.
     */
    final Map filterWordMap;

    DislikeMenuClickListener(CsjFeedAdTemplate feedAd, AdContainerBase container, View dislikeView, String[] filterWordNames, Map filterWordMap) {
        this.feedAd = feedAd;
        this.container = container;
        this.dislikeView = dislikeView;
        this.filterWordNames = filterWordNames;
        this.filterWordMap = filterWordMap;
    }

    @Override
    public void onClick(View dislikeView) {
        if (this.feedAd.adParam != null && this.feedAd.adParam.adSpaceType == 5) {
            this.feedAd.reportDislike(this.container, new ArrayList<>());
        } else {
            AppContextHolder.getInstance().showDislikeDialog(this.feedAd.getContextOf(this.container), this.container, this.dislikeView, this.feedAd, AdSdkTheme.getTheme(), this.filterWordNames, this.filterWordNames, new DislikeReasonCallback(this));
        }
    }
}
