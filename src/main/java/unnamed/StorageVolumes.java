/*
 * Finds storage volumes by running the mount command and keeping lines that mention storage-like
 * names. From each kept line it picks a mount point and a file system token, then caches the
 * de-duplicated, reordered list in a static field. Symlinks under /, /mnt/ and /storage/ are read
 * from ls -l output into two static maps. resolveSymlink consults these maps when a path matches
 * no volume prefix. findVolumeRoot and isExternalPath build on both caches, and reset drops them
 * so the next call rescans.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class StorageVolumes {
    /**
     * Cached result of getVolumes. It is reused only while non-null and non-empty, so an empty
     * scan is repeated on the next call.
     */
    private static ArrayList<StorageVolume> volumes;
    public static final String EXTERNAL_PATH;
    /**
     * Maps a symlink path to its target, both ending in a separator. It is filled by
     * ensureSymlinksLoaded.
     */
    public static HashMap<String, String> symlinkTargets;
    /**
     * Reverse of symlinkTargets, mapping each target back to its link path.
     */
    public static HashMap<String, String> targetToSymlink;

    /**
     * Prefers /storage/emulated/0/ over /storage/sdcard0/ when either is among the volumes,
     * matching without regard to case. Otherwise it falls back to EXTERNAL_PATH.
     */
    public static String getPreferredRoot() {
        boolean has_emulated = false;
        boolean has_sdcard0 = false;
        for (StorageVolume v : getVolumes()) {
            if (v.path.equalsIgnoreCase("/storage/emulated/0" + File.separator)) {
                has_emulated = true;
            } else if (v.path.equalsIgnoreCase("/storage/sdcard0" + File.separator)) {
                has_sdcard0 = true;
            }
        }
        if (has_emulated)
            return "/storage/emulated/0" + File.separator;
        else if (has_sdcard0)
            return "/storage/sdcard0" + File.separator;
        else
            return EXTERNAL_PATH;
    }

    public static String getStorageRoot() {
        // Under the Huawei check the root is /storage. Elsewhere it is the parent of the external
        // storage directory, e.g. /storage/emulated for /storage/emulated/0.
        if (isHuaweiDevice()) {
            return "/storage";
        }
        return Environment.getExternalStorageDirectory().getParentFile().getAbsolutePath();
    }

    /**
     * True only when the path lies on a known volume other than the preferred root.
     */
    public static boolean isExternalPath(String path) {
        String volumeRoot = findVolumeRoot(path);
        if (!path.endsWith("/"))
            path = path + File.separator;
        if (volumeRoot != null) {   //if find valid volume path
            // Paths on the preferred root never count as external.
            if (volumeRoot.equalsIgnoreCase(getPreferredRoot()))
                return false;
            // A root found only through a symlink is not a substring of the path itself, so the
            // path's resolved symlink target is compared as well.
            if (path.contains(volumeRoot) || volumeRoot.equals(resolveSymlink(path)))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * A name heuristic. Under the Huawei check, any path containing sdcard or emulated matches,
     * ignoring case. Elsewhere a path matches if it contains both sd and card ignoring case, e.g.
     * /storage/sdcard1/. It also matches if it contains the last name segment of the external
     * storage directory, a test that is case-sensitive.
     */
    public static boolean isSdCardPath(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            if (!path.endsWith("/"))
                path = path + File.separator;
            if (isHuaweiDevice()) {
                String value = path.toLowerCase();
                if (value.contains("sdcard") || value.contains("emulated"))
                    return true;
            } else if (path.toLowerCase().contains("sd") && path.toLowerCase().contains("card") || path.contains(Environment.getExternalStorageDirectory().getName()))
                result = true;
        }
        return result;
    }

    public static boolean isHuaweiDevice() {
        // True only when the model name contains HUAWEI in any case and the external storage path
        // is exactly /storage/emulated/0.
        return Build.MODEL.toUpperCase().contains("HUAWEI") && Environment.getExternalStorageDirectory().getAbsolutePath().equals("/storage/emulated/0");
    }

    /**
     * The argument is a whole lowercased mount line, so a match can come from the device, mount
     * point or options column alike.
     */
    private static boolean looksLikeStoragePath(String lcMount) {
        String[] s = {"storage", "sd", "emmc", "hwuserdata", "udisk", "ext_card", "usbotg",
                "disk1", "disk2", "disk3", "disk4", "usbdrivea", "usbdriveb", "usbdrivec", "usbdrived"};
        for (String v : s)
            if (lcMount.contains(v))
                return true;
        return false;
    }

    /**
     * Each accepted line yields a volume whose path ends in a separator. Volumes whose path equals
     * an earlier one, ignoring case, are dropped. An IOException from starting or reading the
     * process is printed, and the list built so far is returned.
     */
    public static ArrayList<StorageVolume> getVolumes() {
        if (volumes != null && volumes.size() > 0)
            return volumes;
        try {
            volumes = new ArrayList<>();
            synchronized (volumes) {
                Runtime runTime = Runtime.getRuntime();
                Process process = runTime.exec("mount");
                BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try {
                String line;
                while ((line = br.readLine()) != null) {
                    if (looksLikeStoragePath(line.toLowerCase())) {
                        // pickVolumePath and parseFsType each scan every token, so columns are
                        // found by content rather than by position.
                        String[] args = line.split("\\s+");  //split on multiple spaces
                        String mountPoint = pickVolumePath(args);
                        if (!TextUtils.isEmpty(mountPoint)) {
                            FileSystemType type = parseFsType(args);
                            if (type != null) {
                                // -100 marks volumes with no device minor. Only FAT-style types
                                // take one from the device token, e.g. /dev/block/vold/179:65
                                // gives 65.
                                int priority = -100;
                                if (FileSystemType.vfat == type || FileSystemType.exfat == type || FileSystemType.texfat == type) {
                                    priority = parseDeviceMinor(args);
                                }
                                // The trailing separator makes the path comparable with
                                // EXTERNAL_PATH and usable in the prefix checks of findVolumeRoot.
                                StorageVolume volume = new StorageVolume(mountPoint + File.separator, type, priority);
                                boolean alreadyOnArrayList = false;
                                for (StorageVolume v : volumes) {
                                    if (v.equals(volume)) {
                                        alreadyOnArrayList = true;
                                        break;
                                    }
                                }
                                if (!alreadyOnArrayList)
                                    volumes.add(volume);
                            }
                        }
                    }
                }
                } finally {
                    // The process and reader are released even when reading throws.
                    process.destroy();
                    br.close();
                }
                // On API level 17 and above, the primary external path is added as fuse when it is
                // not already listed.
                if (Build.VERSION.SDK_INT >= 17) {
                    //Add the primary external storage when the mount list did not contain it
                    if (!hasMountPoint(EXTERNAL_PATH, volumes)) {
                        StorageVolume externalStorageVolume = new StorageVolume(EXTERNAL_PATH, FileSystemType.fuse, -100);
                        // A missing path leaves totalBytes at zero, so such a volume is skipped.
                        if (externalStorageVolume.totalBytes > 0L)
                            volumes.add(externalStorageVolume);
                    }
                }
                volumes = sortByPriority(volumes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return volumes;
    }

    /**
     * Compares each volume path with EXTERNAL_PATH exactly, including case.
     */
    private static boolean hasMountPoint(String path, ArrayList<StorageVolume> externalVolumes) {
        for (StorageVolume v : externalVolumes) {
            if (EXTERNAL_PATH.equals(v.path))
                return true;
        }
        return false;
    }

    /**
     * A single pass rather than a full sort. The first volume is appended and its priority becomes
     * current. A later volume with a lower priority moves to the front and becomes current, and
     * any other volume is appended. For priorities 65, -100, 5 this gives -100, 65, 5.
     */
    private static ArrayList<StorageVolume> sortByPriority(ArrayList<StorageVolume> volumes) {
        ArrayList<StorageVolume> results = new ArrayList<>();
        int currentPriority = 0;
        for (StorageVolume v : volumes) {
            // A current priority of 0 puts the state back to first-element handling, so the next
            // volume is also appended and takes over as current.
            if (currentPriority == 0) {
                results.add(v);
                currentPriority = v.priority;
            } else if (v.priority < currentPriority) {
                results.add(0, v);
                currentPriority = v.priority;
            } else {
                results.add(v);
            }
        }
        return results;
    }

    /**
     * Loads only while the forward map is empty, so if no symlinks are found the three listings
     * run again on every call.
     */
    public static void ensureSymlinksLoaded() {
        if (symlinkTargets.isEmpty()) {
            loadSymlinks("/");
            loadSymlinks("/mnt/");
            loadSymlinks("/storage/");
        }
    }

    /**
     * mount must end with a separator, because entry names are appended to it directly.
     */
    public static void loadSymlinks(String mount) {
        try {
            Runtime runTime = Runtime.getRuntime();
            Process process = runTime.exec("ls -l " + mount);
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
            String line;
            while ((line = br.readLine()) != null) {
                // A line starting with l is treated as a symlink entry of the form name -> target.
                if ("l".equals(line.substring(0, 1))) {
                    //This is a symlink line: "... name -> target"
                    String[] args = line.split("\\s+");
                    // The last token is the target and the third from last is the link name. For
                    // example, sdcard -> /storage/emulated/0 listed under / maps /sdcard/ to
                    // /storage/emulated/0/.
                    String target_path = args[args.length - 1] + File.separator;
                    String source_path = mount + args[args.length - 3] + File.separator;
                    symlinkTargets.put(source_path, target_path);
                    targetToSymlink.put(target_path, source_path);
                }
            }
            } finally {
                process.destroy();
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The longest symlink path that prefixes thePath wins. Only that link's target directory is
     * returned, not the rest of the path, and null when no link matches. For example,
     * /sdcard/Download/ gives /storage/emulated/0/.
     */
    public static String resolveSymlink(String thePath) {
        ensureSymlinksLoaded();
        String nearestPath = "";
        for (String path : symlinkTargets.keySet()) {
            if (thePath.startsWith(path))
                if (path.length() > nearestPath.length()) nearestPath = path;
        }
        return (!TextUtils.isEmpty(nearestPath)) ? symlinkTargets.get(nearestPath) : null;
    }

    /**
     * The longest volume path that prefixes the path wins. If none does, the symlink target is
     * accepted only when it equals some volume path exactly. Returns null for empty input or no
     * match.
     */
    public static String findVolumeRoot(String path) {
        if (TextUtils.isEmpty(path))
            return null;
        String volumeRoot = "";
        // The appended separator lets a bare volume path such as /storage/sdcard1 match its own
        // entry /storage/sdcard1/.
        if (!path.endsWith("/"))
            path = path + File.separator;
        ArrayList<StorageVolume> xVolumes = getVolumes();
        for (StorageVolume v : xVolumes) {
            String xV = v.path;
            if (path.startsWith(xV) && xV.length() > volumeRoot.length())
                volumeRoot = xV;
        }
        if (TextUtils.isEmpty(volumeRoot)) {
            volumeRoot = resolveSymlink(path);
            if (!TextUtils.isEmpty(volumeRoot)) {
                for (StorageVolume v : xVolumes) {
                    if (volumeRoot.equals(v.path))
                        return volumeRoot;
                }
            }
            return null;
        }
        return volumeRoot;
    }

    /**
     * Tokens are checked in line order against the rules below, and the first token any rule
     * accepts is returned, or null if none is.
     */
    private static String pickVolumePath(String[] tokens) {
        String volumeZero = null;
        for (String s : tokens) {
            String lcS = s.toLowerCase();
            // Tokens containing extrasd_bind are excluded from this rule even though they contain
            // sd.
            if ((lcS.contains("sd") && !lcS.contains("extrasd_bind")) || lcS.contains("emmc") || lcS.contains("ext_card")) {
                String parent = getParentDir(s);
                // Both sides go through getParentDir. A token such as /storage/emulated/legacy has
                // the parent /storage/emulated/, which equals the parent of /storage/emulated/0/.
                if (parent.equals(getParentDir(EXTERNAL_PATH)) || parent.equals(EXTERNAL_PATH)) {
                    volumeZero = s;
                    break;
                }
                if (parent.equals("/storage/") || parent.equals("/storage/removable/")) {
                    volumeZero = s;
                    break;
                }
            }
            if (s.equals("/mnt/ext_sdcard") || s.equals("/udisk") || s.equals("/HWUserData")) {
                volumeZero = s;
                break;
            }
            if (s.equals("/storage/emulated/legacy") && Build.MODEL.toUpperCase().contains("MOTOROLA")) {
                volumeZero = s;
                break;
            }
            // On API 23 and above, any token containing /storage/ and a hyphen is accepted.
            if (s.contains("/storage/") && s.contains("-") && Build.VERSION.SDK_INT >= 23) {
                volumeZero = s;
                break;
            }
            if (s.equals("/storage/emulated/0")) {
                volumeZero = s;
                break;
            }
            if (s.startsWith("/storage/sdcard")) {
                volumeZero = s;
                break;
            }
        }
        return volumeZero;
    }

    /**
     * The last character is dropped, then everything up to and including the previous separator is
     * kept. So /mnt/media/ and /mnt/media both give /mnt/. Null, empty or separator-free input
     * gives an empty string.
     */
    public static String getParentDir(String path) {
        String result = "";
        if (path != null && path.length() > 0) {
            //Remove last character seperator
            path = path.substring(0, path.length() - 1);
            //Return remaining string to last seperator
            result = path.substring(0, path.lastIndexOf(File.separator) + 1);
        }
        return result;
    }

    /**
     * lenMin starts at 0 and can only fall, so it stays 0. Only the longest name length, 8 for
     * sdcardfs, limits which tokens are compared.
     */
    private static FileSystemType parseFsType(String[] tokens) {
        int lenMax = 0;
        int lenMin = 0;
        for (FileSystemType type : FileSystemType.values()) {
            int length = type.toString().length();
            lenMax = lenMax > length ? lenMax : length;
            lenMin = lenMin < length ? lenMin : length;
        }

        //Find the token that names a known file system type
        for (String s : tokens) {
            if (s.length() >= lenMin && s.length() <= lenMax) {
                for (FileSystemType type : FileSystemType.values()) {
                    // A match must be exact and case-sensitive. The first token in line order that
                    // equals a type name wins.
                    if (type.toString().equals(s))
                        return type;
                }
            }
        }
        return null;
    }

    /**
     * Takes the first token and removes the first occurrence of the vold block prefix. For
     * example, /dev/block/vold/179:65 becomes 179:65.
     */
    private static String getDevicePath(String[] tokens) {
        String result = null;
        if (tokens != null && tokens.length > 0) {
            String path = tokens[0];
            if (!TextUtils.isEmpty(path))
                result = path.replaceFirst("/dev/block/vold/", "");
        }
        return result;
    }

    /**
     * Returns -1 without a colon or when the part after it is not a number, as in "public:179,65".
     */
    private static int parseDeviceMinor(String[] tokens) {
        int result = -1;
        String path = getDevicePath(tokens);
        if (!TextUtils.isEmpty(path)) {
            String[] deviceInfo = path.split(":");
            if (deviceInfo.length >= 2) {
                try {
                    result = Integer.valueOf(deviceInfo[1]).intValue();
                } catch (NumberFormatException e) {
                    result = -1;
                }
            }
        }
        return result;
    }

    /**
     * Used bytes are total blocks minus available blocks, times block size. For example, 1000
     * blocks of 4096 with 250 available give used 3072000 and total 4096000. The values are held
     * as long before multiplying. Returns null for a missing path and zeros when StatFs throws.
     */
    static StorageStats getStorageStats(String path) {
        StorageStats stats = null;
        if (new File(path).exists()) {
            try {
                StatFs stat = new StatFs(path);
                long blockSize = stat.getBlockSize();
                long allBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();
                stats = new StorageStats((allBlocks - availableBlocks) * blockSize, allBlocks * blockSize);
            } catch (Exception e) {
                e.printStackTrace();
                stats = new StorageStats(0L, 0L);
            }
        }
        return stats;
    }

    /**
     * Clears the volume cache and installs fresh, empty symlink maps, so the next getVolumes or
     * resolveSymlink rescans.
     */
    public static void reset() {
        volumes = null;
        symlinkTargets = new HashMap<>();
        targetToSymlink = new HashMap<>();
    }

    static {
        // Computed once at class load, with a trailing separator to match the form used for volume
        // paths.
        EXTERNAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        symlinkTargets = new HashMap<>();
        targetToSymlink = new HashMap<>();
    }
}
