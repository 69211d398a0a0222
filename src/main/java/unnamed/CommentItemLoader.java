package unnamed;

public class CommentItemLoader {}
