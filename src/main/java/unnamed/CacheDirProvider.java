package unnamed;

public class CacheDirProvider {}
