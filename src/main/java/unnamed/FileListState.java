/*
 * Holds the list shown by FileListAdapter: its items, a list of Integer positions, the current
 * path and a selectable flag. Null arguments become empty lists and the external storage
 * directory's absolute path, so no field starts null.
 */
package unnamed;

import android.os.Environment;

import java.util.ArrayList;

public class FileListState {
    public ArrayList<FileItem> files;
    public ArrayList<Integer> positions;
    public String currentPath;
    public boolean selectable = false;

    public FileListState(ArrayList<FileItem> files, ArrayList<Integer> positions, String currentPath) {
        if (files == null)
            this.files = new ArrayList<FileItem>();
        else
            this.files = files;

        if (positions == null)
            this.positions = new ArrayList<Integer>();
        else
            this.positions = positions;

        if (currentPath == null)
            this.currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        else
            this.currentPath = currentPath;
    }
}
