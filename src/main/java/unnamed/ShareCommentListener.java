/*
 * Redeclaring both methods makes implementers supply share data themselves instead of inheriting
 * the default null.
 */
package unnamed;

public interface ShareCommentListener extends CommentDoneListener {
    void onCommentDone(CommentResponse rsp);

    ShareData2 getShareNewsData();
}
