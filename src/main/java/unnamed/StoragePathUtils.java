package unnamed;

import java.util.ArrayList;

/** The storage volumes for the download path chooser; StorageVolumes finds them. */
public class StoragePathUtils {

    public static ArrayList<StoragePathEntry> getVolumes() {
        ArrayList<StoragePathEntry> entries = new ArrayList<StoragePathEntry>();
        for (StorageVolume volume : StorageVolumes.getVolumes()) {
            entries.add(new StoragePathEntry(volume));
        }
        return entries;
    }

    public static String getStorageRoot() {
        return StorageVolumes.getStorageRoot();
    }

    public static boolean isExternalPath(String path) {
        return StorageVolumes.isExternalPath(path);
    }

    public static String findVolumeRoot(String path) {
        return StorageVolumes.findVolumeRoot(path);
    }
}
