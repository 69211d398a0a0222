package unnamed;

public class CacheReader {}
