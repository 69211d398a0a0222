package unnamed;

import com.qihoo.weibo.ReaderShareBlogActivity;

/** Answer to a post with a link; handled as a text post. */
public class SendUrlCallback extends SendTextCallback {

    public SendUrlCallback(ReaderShareBlogActivity activity) {
        super(activity);
    }
}
