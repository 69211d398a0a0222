package unnamed;

/**
 * The comment counts and likes of news items as ReactionCountStore keeps them, under the names
 * the comment bar uses.
 */
public class CommentStore extends ReactionCountStore {

    public static int getCommentCount(String newsId) {
        return getCommentNum(newsId);
    }
}
