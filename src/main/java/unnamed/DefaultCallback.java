package unnamed;

public class DefaultCallback {}
