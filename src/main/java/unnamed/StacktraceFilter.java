/*
 * Accepts crash file names by suffix. The two modes never overlap: ".uploaded_stacktrace" has "_"
 * before "stacktrace", so it does not end with ".stacktrace".
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 崩溃文件名过滤器
 */
final class StacktraceFilter implements FilenameFilter {
    final boolean uploaded;

    StacktraceFilter(boolean uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return uploaded ? filename
                .endsWith(".uploaded_stacktrace")
                : filename
                .endsWith(".stacktrace");
    }
}
