/*
 * Accepts names ending in ".uploaded_stacktrace"; cleanUploadedFiles deletes these from the
 * "other" subdirectory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class UploadedStacktraceFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".uploaded_stacktrace");
    }
}
