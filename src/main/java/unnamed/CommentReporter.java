package unnamed;

public class CommentReporter {}
