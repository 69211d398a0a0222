package unnamed;

/**
 * Combines the comment-done callback with access to the share data of the current news.
 */
public interface ShareCommentListener {
    void onCommentDone(CommentResponse rsp);

    ShareData2 getShareNewsData();
}
