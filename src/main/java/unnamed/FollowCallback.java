package unnamed;

import com.qihoo.weibo.ReaderShareBlogActivity;

/**
 * Answer to the follow that the share screen's ticked box sends next to the post; the post goes
 * on either way, so neither answer is shown.
 */
public class FollowCallback implements WeiboShareRequest.RequestListener {
    final ReaderShareBlogActivity activity;

    public FollowCallback(ReaderShareBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
    }

    @Override
    public void onError(Exception e) {
    }
}
