package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The blocked uris a provider has handed out, looked up by uri. */
public class BlockedFileRegistry {
    private final List<BlockedFileEntry> entries = new ArrayList<BlockedFileEntry>();

    public synchronized void add(BlockedFileEntry entry) {
        entries.add(entry);
    }

    public synchronized BlockedFileEntry find(Uri uri) {
        if (uri == null) {
            return null;
        }
        for (BlockedFileEntry entry : entries) {
            if (uri.equals(entry.getUri())) {
                return entry;
            }
        }
        return null;
    }

    public synchronized void remove(BlockedFileEntry entry) {
        entries.remove(entry);
    }
}
