package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Loads one page of the comments of a news page from the comment server.
 */
public class CommentItemLoader {

    /**
     * hot: the hot comments instead of a page of all; url and key name the page, the key
     * falling back to the news id. withReplies is not used by the list request.
     */
    public static CommentListResponse loadComments(Context context, String newsId, int page, int num, boolean hot,
                                                   boolean withReplies, String url, String key) {
        String pageKey = TextUtils.isEmpty(key) ? newsId : key;
        if (hot) {
            return CommentApi.getHotComments(context, url, pageKey);
        }
        return CommentApi.listComments(context, 0, "", url, pageKey, page, num);
    }
}
