package unnamed;

public class DefaultBrowserConfirmListener {}
