package unnamed;

public class CacheControl {}
