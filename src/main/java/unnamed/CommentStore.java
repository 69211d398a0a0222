package unnamed;

public class CommentStore {}
