package unnamed;

public class CachePrefsEditor {}
