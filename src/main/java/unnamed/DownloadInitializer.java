/*
 * Sets DownloadManager up once with a connection factory using 25-second read and connect
 * timeouts, commits that setup, then starts the manager.
 */
package unnamed;

import android.app.Application;

public class DownloadInitializer {
    public static void init(Application app){
        DownloadManager.init(app).setConnectionFactory(new ConnectionFactory(new ConnectionConfig().setReadTimeout(25000).setConnectTimeout(25000))).commit();
        DownloadManager.start();
    }
}
