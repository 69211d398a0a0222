/*
 * File filter that accepts only directories whose name equals folderName ignoring case. A plain
 * file with that name, or a directory with another name, is rejected.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;

import java.io.File;
import java.io.FileFilter;

public class FolderNameFilter implements FileFilter {
    final String folderName;
    final DownloadPathSelectorActivity activity;

    public FolderNameFilter(DownloadPathSelectorActivity activity, String folderName) {
        super();
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public boolean accept(File pathname) {
        String name = pathname.getName();
        return (pathname.isDirectory()) && (name.equalsIgnoreCase(this.folderName)) ? true : false;
    }
}
