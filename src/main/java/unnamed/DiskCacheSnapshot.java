package unnamed;

public class DiskCacheSnapshot {}
