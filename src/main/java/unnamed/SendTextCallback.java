package unnamed;

import com.qihoo.weibo.ReaderShareBlogActivity;

/**
 * Answer to a post sent from the Weibo share screen: success closes the screen, a failure shows
 * why.
 */
public class SendTextCallback implements WeiboShareRequest.RequestListener {
    final ReaderShareBlogActivity activity;

    public SendTextCallback(ReaderShareBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        if (!activity.isFinishing()) {
            ReaderShareBlogActivity.sendSucceeded(activity);
        }
    }

    @Override
    public void onError(Exception e) {
        if (!activity.isFinishing()) {
            ReaderShareBlogActivity.sendFailed(activity, e);
        }
    }
}
