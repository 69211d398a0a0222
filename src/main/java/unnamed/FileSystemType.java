/*
 * The file system type names that mount-line parsing recognizes by exact name.
 */
package unnamed;

public enum FileSystemType {
    vfat, exfat, ext4, fuse, sdcardfs, texfat, esdfs
}
