package unnamed;

public class CancelClearListener {}
