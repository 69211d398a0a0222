package unnamed;

public class DiskCacheEditor {}
