package unnamed;

public class CommentLoadProgress {}
