/*
 * Describes one mounted storage location. The constructor fills used and total bytes from
 * StorageVolumes.getStorageStats, and leaves both at zero when the path does not exist. Equality
 * and hashing both ignore the case of the path, so two mount lines that differ only in case count
 * as one volume.
 */
package unnamed;

public class StorageVolume {
    public static int KILO = 1024;
    public String path;
    public FileSystemType fileSystem;
    public long usedBytes;
    public long totalBytes;
    public String label;
    public int priority;
    public boolean removable;

    public StorageVolume(String path, FileSystemType fileSystem, int priority) {
        this(path, fileSystem, priority, "");
    }

    public StorageVolume(String path, FileSystemType fileSystem, int priority, String label) {
        StorageStats stats = StorageVolumes.getStorageStats(path);
        if (stats != null) {
            usedBytes = stats.used;
            totalBytes = stats.total;
        }
        this.path = path;
        this.fileSystem = fileSystem;
        this.removable = isRemovableType(fileSystem);
        this.priority = priority;
        this.label = label;
    }

    /**
     * Returns false only for vfat and exfat. Every other type, null included, counts as removable.
     */
    public boolean isRemovableType(FileSystemType type) {
        return !(FileSystemType.vfat == type || FileSystemType.exfat == type);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj)
            result = true;
        else if (obj != null && getClass() == obj.getClass()) {
            StorageVolume other = (StorageVolume) obj;
            result = this.path.equalsIgnoreCase(other.path);
        }
        return result;
    }

    @Override
    public int hashCode() {
        if (path == null)
            return 0;
        int h = 0;
        for (int i = 0; i < path.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        return h;
    }
}
