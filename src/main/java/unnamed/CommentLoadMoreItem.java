package unnamed;

public class CommentLoadMoreItem {
}
