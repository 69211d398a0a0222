package unnamed;

import android.content.Context;

/**
 * The update check's clock and cipher: the offset to the server's time, the encrypted timestamp
 * sent with a check, and the decryption of the reply. ServerTimeSync does the work.
 */
public class SecurityManager {
    private static final SecurityManager instance = new SecurityManager();

    public static SecurityManager getInstance() {
        return instance;
    }

    /** Fetches the server time in the background when none is known yet. */
    public void init(Context context) {
        if (ServerTimeSync.getInstance().getServerTimeOffset() == Long.MAX_VALUE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ServerTimeSync.getInstance().fetchServerTime();
                }
            }, "server-time").start();
        }
    }

    /** Long.MAX_VALUE until the server time has been fetched. */
    public long getLastCheckTime() {
        return ServerTimeSync.getInstance().getServerTimeOffset();
    }

    /** The offset to the server's clock; Long.MAX_VALUE when unknown. */
    public long getServerTime() {
        return ServerTimeSync.getInstance().getServerTimeOffset();
    }

    public void setServerTime(long serverTime) {
        ServerTimeSync.getInstance().saveServerTimeOffset(serverTime);
    }

    public String getTimestampString() {
        return ServerTimeSync.getInstance().getEncryptedTimestamp();
    }

    public String decrypt(String response) {
        return ServerTimeSync.getInstance().decryptResponse(response);
    }
}
