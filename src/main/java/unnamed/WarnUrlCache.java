package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The addresses that were sent to a warn page in this session. A hit address is not warned again
 * when the user goes back to it; matchUrl also matches other pages of its host. BrowserActivity
 * clears it when it ends.
 */
public class WarnUrlCache {
    private static final WarnUrlCache INSTANCE = new WarnUrlCache();

    private final Set<String> hits = new HashSet<String>();
    private final Set<String> hosts = new HashSet<String>();

    public static WarnUrlCache getInstance() {
        return INSTANCE;
    }

    /** Records an address that got a warn page, and its host. */
    public synchronized void add(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        hits.add(url);
        String host = hostOf(url);
        if (host != null) {
            hosts.add(host);
        }
    }

    public synchronized boolean isHit(String url) {
        return url != null && hits.contains(url);
    }

    public synchronized boolean matchUrl(String url) {
        String host = hostOf(url);
        return host != null && hosts.contains(host);
    }

    public synchronized void clear() {
        hits.clear();
        hosts.clear();
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? null : host.toLowerCase();
    }
}
