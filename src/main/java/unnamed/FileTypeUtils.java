/*
 * Groups helpers for downloaded files: extension lists, extension-to-icon maps, and icon loading
 * for APK archives with a process-wide cache. openDownloadedTask checks the path and the file
 * before it calls openFile, and offers deletion through DeleteTaskListener when the file is gone.
 * openFile tries FileOpenManager first and falls back to FileOpenHelper. showCannotResumeDialog
 * wires ResumeTaskListener to its confirm button. All state is static, so the icon cache outlives
 * any single screen until clearIconCache empties it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FileTypeUtils {
    /**
     * Extension lists hold lowercase names without a leading dot; matching in isImageFile ignores
     * case.
     */
    public static final String[] IMAGE_EXTENSIONS = new String[]{"jpg", "png", "jpeg", "bmp", "gif"};
    public static final String[] PDF_EXTENSIONS = new String[]{"pdf"};
    public static final String[] APK_EXTENSIONS = new String[]{"apk"};
    /**
     * Maps a lowercase extension to a small icon resource. A HashMap get is case-sensitive, so
     * "JPG" or an unlisted extension finds no entry and yields null.
     */
    public static final HashMap<String, Integer> ICON_RES_MAP = new HashMap<>();
    /**
     * Keyed by the APK path. It holds drawables until clearIconCache runs, and may hold null for
     * an archive whose icon failed to load.
     */
    private static HashMap<String, Drawable> appIconCache = new HashMap<>();
    /**
     * Holds the same 44 extensions as ICON_RES_MAP, each mapped to a resource from a second set.
     */
    public static final HashMap<String, Integer> LARGE_ICON_RES_MAP = new HashMap<>();
    public static final String[] TXT_EXTENSIONS = new String[]{"txt"};
    /**
     * The arrays are narrower than the icon maps. ARCHIVE_EXTENSIONS has only rar and zip, while
     * the maps also cover tar, gz, cab, 7z and iso; likewise mkv appears only in the maps.
     */
    public static final String[] ARCHIVE_EXTENSIONS = new String[]{"rar", "zip"};
    public static final String[] AUDIO_EXTENSIONS = new String[]{"mp3", "wav", "wma", "m4a"};
    public static final String[] VIDEO_EXTENSIONS = new String[]{"rmvb", "rmb", "avi", "wmv", "mp4", "3gp", "flv"};

    static {
        // Several extensions share one resource: doc/docx, xls/xlsx, ppt/pptx, txt/log,
        // mp3/mp2/ac3/ape/dts, flv/flac and mht/html/htm/xhtml each point to the same drawable.
        ICON_RES_MAP.put("jpg", Integer.valueOf(R.drawable.drawable_7f020151));
        ICON_RES_MAP.put("png", Integer.valueOf(R.drawable.drawable_7f020161));
        ICON_RES_MAP.put("jpeg", Integer.valueOf(R.drawable.drawable_7f02014f));
        ICON_RES_MAP.put("bmp", Integer.valueOf(R.drawable.drawable_7f02013f));
        ICON_RES_MAP.put("gif", Integer.valueOf(R.drawable.drawable_7f020149));
        ICON_RES_MAP.put("pdf", Integer.valueOf(R.drawable.drawable_7f02015e));
        ICON_RES_MAP.put("doc", Integer.valueOf(R.drawable.drawable_7f020145));
        ICON_RES_MAP.put("xls", Integer.valueOf(R.drawable.drawable_7f020177));
        ICON_RES_MAP.put("ppt", Integer.valueOf(R.drawable.drawable_7f020163));
        ICON_RES_MAP.put("docx", Integer.valueOf(R.drawable.drawable_7f020145));
        ICON_RES_MAP.put("xlsx", Integer.valueOf(R.drawable.drawable_7f020177));
        ICON_RES_MAP.put("pptx", Integer.valueOf(R.drawable.drawable_7f020163));
        ICON_RES_MAP.put("apk", Integer.valueOf(R.drawable.drawable_7f02013b));
        ICON_RES_MAP.put("txt", Integer.valueOf(R.drawable.drawable_7f02016d));
        ICON_RES_MAP.put("log", Integer.valueOf(R.drawable.drawable_7f02016d));
        ICON_RES_MAP.put("chm", Integer.valueOf(R.drawable.drawable_7f020143));
        ICON_RES_MAP.put("rar", Integer.valueOf(R.drawable.drawable_7f020165));
        ICON_RES_MAP.put("tar", Integer.valueOf(R.drawable.drawable_7f02016b));
        ICON_RES_MAP.put("zip", Integer.valueOf(R.drawable.drawable_7f020179));
        ICON_RES_MAP.put("gz", Integer.valueOf(R.drawable.drawable_7f02014b));
        ICON_RES_MAP.put("cab", Integer.valueOf(R.drawable.drawable_7f020141));
        ICON_RES_MAP.put("7z", Integer.valueOf(R.drawable.drawable_7f020139));
        ICON_RES_MAP.put("iso", Integer.valueOf(R.drawable.drawable_7f02014d));
        ICON_RES_MAP.put("mp3", Integer.valueOf(R.drawable.drawable_7f020159));
        ICON_RES_MAP.put("wav", Integer.valueOf(R.drawable.drawable_7f020171));
        ICON_RES_MAP.put("wma", Integer.valueOf(R.drawable.drawable_7f020173));
        ICON_RES_MAP.put("m4a", Integer.valueOf(R.drawable.drawable_7f020153));
        ICON_RES_MAP.put("mp2", Integer.valueOf(R.drawable.drawable_7f020159));
        ICON_RES_MAP.put("ac3", Integer.valueOf(R.drawable.drawable_7f020159));
        ICON_RES_MAP.put("ape", Integer.valueOf(R.drawable.drawable_7f020159));
        ICON_RES_MAP.put("dts", Integer.valueOf(R.drawable.drawable_7f020159));
        ICON_RES_MAP.put("rmvb", Integer.valueOf(R.drawable.drawable_7f020169));
        ICON_RES_MAP.put("mkv", Integer.valueOf(R.drawable.drawable_7f020157));
        ICON_RES_MAP.put("rmb", Integer.valueOf(R.drawable.drawable_7f020167));
        ICON_RES_MAP.put("avi", Integer.valueOf(R.drawable.drawable_7f02013d));
        ICON_RES_MAP.put("wmv", Integer.valueOf(R.drawable.drawable_7f020175));
        ICON_RES_MAP.put("mp4", Integer.valueOf(R.drawable.drawable_7f02015b));
        ICON_RES_MAP.put("3gp", Integer.valueOf(R.drawable.drawable_7f020137));
        ICON_RES_MAP.put("flv", Integer.valueOf(R.drawable.drawable_7f020147));
        ICON_RES_MAP.put("flac", Integer.valueOf(R.drawable.drawable_7f020147));
        ICON_RES_MAP.put("mht", Integer.valueOf(R.drawable.drawable_7f020155));
        ICON_RES_MAP.put("html", Integer.valueOf(R.drawable.drawable_7f020155));
        ICON_RES_MAP.put("htm", Integer.valueOf(R.drawable.drawable_7f020155));
        ICON_RES_MAP.put("xhtml", Integer.valueOf(R.drawable.drawable_7f020155));
        // The large map repeats the same sharing pattern with its own resources.
        LARGE_ICON_RES_MAP.put("jpg", Integer.valueOf(R.drawable.drawable_7f020152));
        LARGE_ICON_RES_MAP.put("png", Integer.valueOf(R.drawable.drawable_7f020162));
        LARGE_ICON_RES_MAP.put("jpeg", Integer.valueOf(R.drawable.drawable_7f020150));
        LARGE_ICON_RES_MAP.put("bmp", Integer.valueOf(R.drawable.drawable_7f020140));
        LARGE_ICON_RES_MAP.put("gif", Integer.valueOf(R.drawable.drawable_7f02014a));
        LARGE_ICON_RES_MAP.put("pdf", Integer.valueOf(R.drawable.drawable_7f02015f));
        LARGE_ICON_RES_MAP.put("doc", Integer.valueOf(R.drawable.drawable_7f020146));
        LARGE_ICON_RES_MAP.put("xls", Integer.valueOf(R.drawable.drawable_7f020178));
        LARGE_ICON_RES_MAP.put("ppt", Integer.valueOf(R.drawable.drawable_7f020164));
        LARGE_ICON_RES_MAP.put("docx", Integer.valueOf(R.drawable.drawable_7f020146));
        LARGE_ICON_RES_MAP.put("xlsx", Integer.valueOf(R.drawable.drawable_7f020178));
        LARGE_ICON_RES_MAP.put("pptx", Integer.valueOf(R.drawable.drawable_7f020164));
        LARGE_ICON_RES_MAP.put("apk", Integer.valueOf(R.drawable.drawable_7f02013c));
        LARGE_ICON_RES_MAP.put("txt", Integer.valueOf(R.drawable.drawable_7f02016e));
        LARGE_ICON_RES_MAP.put("log", Integer.valueOf(R.drawable.drawable_7f02016e));
        LARGE_ICON_RES_MAP.put("chm", Integer.valueOf(R.drawable.drawable_7f020144));
        LARGE_ICON_RES_MAP.put("rar", Integer.valueOf(R.drawable.drawable_7f020166));
        LARGE_ICON_RES_MAP.put("tar", Integer.valueOf(R.drawable.drawable_7f02016c));
        LARGE_ICON_RES_MAP.put("zip", Integer.valueOf(R.drawable.drawable_7f02017a));
        LARGE_ICON_RES_MAP.put("gz", Integer.valueOf(R.drawable.drawable_7f02014c));
        LARGE_ICON_RES_MAP.put("cab", Integer.valueOf(R.drawable.drawable_7f020142));
        LARGE_ICON_RES_MAP.put("7z", Integer.valueOf(R.drawable.drawable_7f02013a));
        LARGE_ICON_RES_MAP.put("iso", Integer.valueOf(R.drawable.drawable_7f02014e));
        LARGE_ICON_RES_MAP.put("mp3", Integer.valueOf(R.drawable.drawable_7f02015a));
        LARGE_ICON_RES_MAP.put("wav", Integer.valueOf(R.drawable.drawable_7f020172));
        LARGE_ICON_RES_MAP.put("wma", Integer.valueOf(R.drawable.drawable_7f020174));
        LARGE_ICON_RES_MAP.put("m4a", Integer.valueOf(R.drawable.drawable_7f020154));
        LARGE_ICON_RES_MAP.put("mp2", Integer.valueOf(R.drawable.drawable_7f02015a));
        LARGE_ICON_RES_MAP.put("ac3", Integer.valueOf(R.drawable.drawable_7f02015a));
        LARGE_ICON_RES_MAP.put("ape", Integer.valueOf(R.drawable.drawable_7f02015a));
        LARGE_ICON_RES_MAP.put("dts", Integer.valueOf(R.drawable.drawable_7f02015a));
        LARGE_ICON_RES_MAP.put("rmvb", Integer.valueOf(R.drawable.drawable_7f02016a));
        LARGE_ICON_RES_MAP.put("mkv", Integer.valueOf(R.drawable.drawable_7f020158));
        LARGE_ICON_RES_MAP.put("rmb", Integer.valueOf(R.drawable.drawable_7f020168));
        LARGE_ICON_RES_MAP.put("avi", Integer.valueOf(R.drawable.drawable_7f02013e));
        LARGE_ICON_RES_MAP.put("wmv", Integer.valueOf(R.drawable.drawable_7f020176));
        LARGE_ICON_RES_MAP.put("mp4", Integer.valueOf(R.drawable.drawable_7f02015c));
        LARGE_ICON_RES_MAP.put("3gp", Integer.valueOf(R.drawable.drawable_7f020138));
        LARGE_ICON_RES_MAP.put("flv", Integer.valueOf(R.drawable.drawable_7f020148));
        LARGE_ICON_RES_MAP.put("flac", Integer.valueOf(R.drawable.drawable_7f020148));
        LARGE_ICON_RES_MAP.put("mht", Integer.valueOf(R.drawable.drawable_7f020156));
        LARGE_ICON_RES_MAP.put("html", Integer.valueOf(R.drawable.drawable_7f020156));
        LARGE_ICON_RES_MAP.put("htm", Integer.valueOf(R.drawable.drawable_7f020156));
        LARGE_ICON_RES_MAP.put("xhtml", Integer.valueOf(R.drawable.drawable_7f020156));
    }

    public FileTypeUtils() {
        super();
    }

    /**
     * Returns the cached icon when there is one; otherwise it reads the archive's package info,
     * loads the icon and caches the result. If getPackageArchiveInfo returns null, the method
     * returns null and caches nothing. If loading throws, null is cached, and since a cached null
     * reads the same as a miss, the next call tries again.
     */
    public static Drawable loadApkIcon(Context context, String apkPath) {
        Drawable icon = appIconCache.get(apkPath);
        if(icon != null) {
            return icon;
        }

        PackageManager packageManager = context.getPackageManager();
        // getPackageArchiveInfo parses the APK file itself, so the package need not be installed.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 1);
        if(packageInfo != null) {
            // the icon of an uninstalled archive is read from these paths
            packageInfo.applicationInfo.sourceDir = apkPath;
            packageInfo.applicationInfo.publicSourceDir = apkPath;
            try {
                icon = packageInfo.applicationInfo.loadIcon(packageManager);
                // Any earlier filter is cleared first, and then night mode adds a multiply filter.
                // The icon is cached with that filter, so a theme change reaches cached icons only
                // after clearIconCache.
                icon.clearColorFilter();
                if(ThemeManager.getInstance().isNightMode()) {
                    icon.setColorFilter(-7829368, PorterDuff.Mode.MULTIPLY);
                }
            }
            catch(Exception e) {
                icon = null;
            }

            appIconCache.put(apkPath, icon);
        }

        return icon;
    }

    /**
     * Empties the static cache, so the next loadApkIcon call reloads each icon from its archive.
     */
    public static void clearIconCache() {
        if(appIconCache != null) {
            appIconCache.clear();
        }
    }

    /**
     * Scans IMAGE_EXTENSIONS ignoring case: "JPG" gives true, while ".jpg" and "webp" give false.
     * ext must be non-null, since equalsIgnoreCase is called on it.
     */
    public static boolean isImageFile(String ext) {
        boolean flag = false;
        String[] extensions = IMAGE_EXTENSIONS;
        int idx = 0;
        while(true) {
            if(idx < extensions.length) {
                // The loop exits on the first match, and an empty ext matches nothing.
                if(ext.equalsIgnoreCase(extensions[idx])) {
                    flag = true;
                    break;
                }

                idx += 1;
                continue;
            }

            break;
        }

        return flag;
    }

    /**
     * Does nothing when context or tasks is null. The confirm button hands the list and the task
     * to ResumeTaskListener, which resumes the task only if its id is not already in the list. The
     * cancel button gets only a label, with no listener of its own.
     */
    public static void showCannotResumeDialog(Context context, final List<DownloadTask2> tasks, DownloadTask2 task) {
        if(context == null || tasks == null) {
            return;
        }

        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setTitle(R.string.string_7f0901d3);
        builder.setMessage(R.string.string_7f0901cc);
        builder.setPositiveButton(R.string.string_7f0904aa, new ResumeTaskListener(tasks, task, context));
        builder.setNegativeButton(R.string.string_7f090102);
        builder.show("cannot_support_resume");
    }

    /**
     * task must be non-null. An empty path shows a toast. A path whose file no longer exists shows
     * a dialog whose confirm button deletes the task through DeleteTaskListener. Only an existing
     * file reaches openFile.
     */
    public static void openDownloadedTask(Context context, DownloadTask2 task) {
        if(context == null) {
            return;
        }

        String filePath = task.getFilePath();
        if(TextUtils.isEmpty(filePath)) {
            ToastHelper.getInstance().show(context, R.string.string_7f09021b);
            return;
        }

        // Existence is checked here so that a missing file leads to the delete dialog rather than
        // to the separate missing-file toast in openFile.
        File file = new File(filePath);
        if(!file.exists()) {
            CustomDialogBuilder builder = new CustomDialogBuilder(context);
            builder.setTitle(R.string.string_7f0901d3);
            builder.setMessage(R.string.string_7f0901d1);
            builder.setPositiveButton(R.string.string_7f0901d2, new DeleteTaskListener(task));
            builder.setNegativeButton(R.string.string_7f090102);
            builder.show("redownload");
            return;
        }

        FileTypeUtils.openFile(context, task);
    }

    /**
     * A null context or task returns quietly. The method checks the path and the file again with
     * its own toasts, then lets FileOpenManager handle the path and uses FileOpenHelper only when
     * that call returns false.
     */
    public static void openFile(Context context, DownloadTask2 task) {
        if(context == null || task == null) {
            return;
        }
        // Any exception thrown while opening is caught and a short message is shown.
        try {
            String filePath = task.getFilePath();
            if(TextUtils.isEmpty(filePath)) {
                ToastHelper.getInstance().show(context, R.string.string_7f09021b);
                return;
            }

            File file = new File(filePath);
            if(!file.exists()) {
                ToastHelper.getInstance().show(context, R.string.string_7f090210);
                return;
            }

            // A true return means the file was handled, so no fallback runs.
            if(FileOpenManager.getInstance().open(context, filePath, true)) {
                return;
            }

            // Runs only when FileOpenManager declines; an exception here still lands in the catch
            // below.
            FileOpenHelper.openFile(context, filePath);
        }
        catch(Exception e) {
            ToastHelper.getInstance().show(context, R.string.open_failed);
        }
    }
}
