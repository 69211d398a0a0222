package unnamed;

public class CacheEditor {}
