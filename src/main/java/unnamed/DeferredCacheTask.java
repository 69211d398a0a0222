package unnamed;

public class DeferredCacheTask {}
