package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the download engine's HTTP connections with the configured timeouts.
 */
public class ConnectionFactory {
    private final ConnectionConfig config;

    public ConnectionFactory(ConnectionConfig config) {
        this.config = config;
    }

    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(config.readTimeout);
        connection.setConnectTimeout(config.connectTimeout);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
