package unnamed;

public class CheckFollowCallback {}
