package unnamed;

/**
 * The post tasks call this with every non-null response, whether it succeeded or not.
 */
public interface CommentDoneListener {
    void onCommentDone(CommentResponse rsp);

    /** Share data of the news being commented on; null for pages that have none. */
    default ShareData2 getShareNewsData() {
        return null;
    }
}
