// Stand-in for net.qihoo.dc.analytics.processing.storage.ContentManager: the analytics provider's URI
// table (one path per DataType) and the executor that stores rows.
package net.qihoo.dc.analytics.processing.storage;

import android.content.UriMatcher;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.qihoo.dc.analytics.DataType;

public final class ContentManager {
    public static final ExecutorService G_ExecutorService = Executors.newSingleThreadExecutor();
    public static final UriMatcher G_URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final Set<String> sAppKeys = ConcurrentHashMap.newKeySet();
    private static String sAuthority;

    private ContentManager() {
    }

    public static void init(String appKey) {
        if (appKey != null) {
            sAppKeys.add(appKey);
        }
    }

    /** content://authority/<DataType name> matches that type's ordinal. */
    public static synchronized void initWithAuthority(String authority) {
        if (authority == null || authority.equals(sAuthority)) {
            return;
        }
        sAuthority = authority;
        for (DataType type : DataType.values()) {
            G_URI_MATCHER.addURI(authority, type.name(), type.ordinal());
        }
    }
}
