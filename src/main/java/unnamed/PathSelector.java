package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.expressbrowser.file.FileManagerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the folders of the current path in a FileManagerView and opens the folder clicked; the
 * save button reads the current path. Listing works as in DownloadPathSelectorActivity: with
 * several storages the storage root lists the volumes.
 */
public class PathSelector implements AdapterView.OnItemClickListener {
    final FileManagerView view;
    final boolean showFiles;
    final boolean multiStorage;
    final ArrayList<StoragePathEntry> storageInfos;
    final ArrayList<String> writablePaths = new ArrayList<String>();
    final FileListState state;
    FileListAdapter adapter;

    /** The folder holding the storage volumes. */
    public static String getStoragePath() {
        return StoragePathUtils.getStorageRoot();
    }

    public static int getStorageCount() {
        return StoragePathUtils.getVolumes().size();
    }

    /** Opens startPath, or rootPath when startPath is not a folder. */
    public PathSelector(Activity activity, FileManagerView view, String rootPath, String startPath, boolean showFiles, boolean multiStorage) {
        this.view = view;
        this.showFiles = showFiles;
        this.multiStorage = multiStorage;
        storageInfos = StoragePathUtils.getVolumes();
        for (StoragePathEntry storage : storageInfos) {
            if (storage.path != null) {
                // drop the trailing separator, as PathSelectorLoader does
                writablePaths.add(storage.path.substring(0, storage.path.length() - 1));
            }
        }
        String path = startPath != null && new File(startPath).isDirectory() ? startPath : rootPath;
        state = new FileListState(new ArrayList<FileItem>(), null, path);
        adapter = new FileListAdapter(activity, state, 1);
        view.setAdapter(adapter);
        adapter.setListView(view);
        view.setOnItemClickListener(this);
        navigateTo(path);
    }

    public String getCurrentPath() {
        return state.currentPath;
    }

    /** A path that is not a folder leaves the list as it was. */
    public void navigateTo(String path) {
        if (!new File(path).isDirectory()) {
            return;
        }
        state.currentPath = path;
        adapter.setCurrentPath(path);
        FileUtils.listDirectory(storageInfos, writablePaths, showFiles, multiStorage, path, state.files);
        adapter.notifyDataSetChanged();
        view.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        FileItem item = state.files.get(position);
        if (item.isDirectory()) {
            navigateTo(item.getPath());
        }
    }

    public void release() {
        view.setOnItemClickListener(null);
        adapter.release();
    }
}
