package unnamed;

public class CacheRequestBuilder {}
