package unnamed;

public class CacheManager {
    public static CacheManager getInstance() {
        return null;
    }
}
