package unnamed;

public class ClearVisibilityWatcher {}
