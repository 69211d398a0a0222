package unnamed;

public class ContentTextWatcher {}
