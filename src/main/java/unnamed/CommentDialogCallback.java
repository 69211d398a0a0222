package unnamed;

public class CommentDialogCallback {}
