/*
 * Holds the single lazily created ChannelManager, using double-checked locking on a volatile field
 * so that concurrent first callers build only one.
 */
package unnamed;

public abstract class SingletonBase {

    private static volatile ChannelManager instance = null;
    
    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }
    
}
