package unnamed;

/**
 * Timeouts of the download engine's connections, in milliseconds.
 */
public class ConnectionConfig {
    int readTimeout = 15000;
    int connectTimeout = 15000;

    public ConnectionConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public ConnectionConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }
}
