/*
 * Accepts files whose names start with "classes." and end with ".dex", so "classes.dex" passes but
 * "classes2.dex" does not.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class DexFileFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().startsWith(MultiDexInstaller.DEX_PREFIX)
                && pathname.getName().endsWith(MultiDexInstaller.DEX_SUFFIX);
    }
}
