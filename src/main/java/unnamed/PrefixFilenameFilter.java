/*
 * A filename filter that accepts any entry whose name starts with the prefix given at
 * construction, whatever directory it is in.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilenameFilter implements FilenameFilter {

    final String prefix;

    PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File f, String s) {
        return s.startsWith(this.prefix);
    }
}
