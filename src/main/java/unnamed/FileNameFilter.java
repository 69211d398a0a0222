/*
 * Accepts a file only when its last name component equals the given name, ignoring case, for use
 * with File.listFiles.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class FileNameFilter implements FileFilter {
    final String fileName;
    
    FileNameFilter(String fileName) {
        this.fileName = fileName;
    }
    
    @Override
    public boolean accept(File pathname) {
        return pathname.getName().equalsIgnoreCase(fileName);
    }
}
