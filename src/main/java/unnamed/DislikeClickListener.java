/*
 * Handles clicks on an XImageView dislike view. Every click reports a dislike with an empty
 * filter-word list and so closes the ad without offering a reason menu.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.util.ArrayList;

class DislikeClickListener implements View.OnClickListener {
    final CsjFeedAdTemplate feedAd;

    final AdContainerBase container;

    DislikeClickListener(CsjFeedAdTemplate feedAd, AdContainerBase container) {
        this.feedAd = feedAd;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        this.feedAd.reportDislike(this.container, new ArrayList<>());
    }
}
