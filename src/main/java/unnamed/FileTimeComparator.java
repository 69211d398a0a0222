/*
 * Orders File objects by last-modified time, oldest first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
    @Override
    public int compare(Object file1, Object file2) {
        // This is a raw Comparator, so each argument is cast to File, and any other type throws
        // ClassCastException.
        return compareLastModified((File) file1, (File) file2);
    }

    public int compareLastModified(File file1, File file2) {
        return (file1.lastModified() < file2.lastModified()) ? -1 : ((file1.lastModified() > file2.lastModified()) ? 1 : 0);
    }
}
