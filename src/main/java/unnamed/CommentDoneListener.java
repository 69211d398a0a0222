package unnamed;

/**
 * The post tasks call this with every non-null response, whether it succeeded or not.
 */
public interface CommentDoneListener {
    void onCommentDone(CommentResponse rsp);
}
