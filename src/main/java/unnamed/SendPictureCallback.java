package unnamed;

import com.qihoo.weibo.ReaderShareBlogActivity;

/** Answer to a post with a picture; handled as a text post. */
public class SendPictureCallback extends SendTextCallback {

    public SendPictureCallback(ReaderShareBlogActivity activity) {
        super(activity);
    }
}
