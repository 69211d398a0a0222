package unnamed;

public class ConfirmClearListener {}
