/*
 * Second click listener for an XImageView dislike view. It looks up the view's other-click
 * listener at click time, forwards the click to it, and does nothing when none is set.
 */
package unnamed;

import android.view.View;

import com.qihoo.sdk.view.XImageView;

class OtherClickForwarder implements View.OnClickListener {
    final CsjFeedAdTemplate feedAd;

    final View dislikeView;

    OtherClickForwarder(CsjFeedAdTemplate feedAd, View dislikeView) {
        this.feedAd = feedAd;
        this.dislikeView = dislikeView;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener onClickListener = ((XImageView)this.dislikeView).getOtherClickListener();
        if (onClickListener != null)
            onClickListener.onClick(v);
    }
}
