package unnamed;

public class CommentSendTask {}
