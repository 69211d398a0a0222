package unnamed;

public class CacheControlBuilder {}
