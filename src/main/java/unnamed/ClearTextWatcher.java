package unnamed;

public class ClearTextWatcher {}
