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

/**
 * Extension-to-icon tables, APK icon loading, and the dialogs and steps for opening a downloaded
 * file.
 */
public class FileTypeUtils {
    /**
     * Extensions are lowercase and have no dot. Of these arrays, only IMAGE_EXTENSIONS is read in
     * this class.
     */
    public static final String[] IMAGE_EXTENSIONS = new String[]{"jpg", "png", "jpeg", "bmp", "gif"};
    public static final String[] PDF_EXTENSIONS = new String[]{"pdf"};
    public static final String[] APK_EXTENSIONS = new String[]{"apk"};
    /**
     * Keyed by lowercase extension. LARGE_ICON_RES_MAP has the same keys, and several extensions
     * share one icon, such as doc and docx.
     */
    public static final HashMap<String, Integer> ICON_RES_MAP = new HashMap<>();
    /**
     * Static, keyed by APK path, and cleared only by clearIconCache.
     */
    private static HashMap<String, Drawable> appIconCache = new HashMap<>();
    public static final HashMap<String, Integer> LARGE_ICON_RES_MAP = new HashMap<>();
    public static final String[] TXT_EXTENSIONS = new String[]{"txt"};
    public static final String[] ARCHIVE_EXTENSIONS = new String[]{"rar", "zip"};
    public static final String[] AUDIO_EXTENSIONS = new String[]{"mp3", "wav", "wma", "m4a"};
    public static final String[] VIDEO_EXTENSIONS = new String[]{"rmvb", "rmb", "avi", "wmv", "mp4", "3gp", "flv"};

    static {
        ICON_RES_MAP.put("jpg", Integer.valueOf(2130837841));
        ICON_RES_MAP.put("png", Integer.valueOf(2130837857));
        ICON_RES_MAP.put("jpeg", Integer.valueOf(2130837839));
        ICON_RES_MAP.put("bmp", Integer.valueOf(2130837823));
        ICON_RES_MAP.put("gif", Integer.valueOf(2130837833));
        ICON_RES_MAP.put("pdf", Integer.valueOf(2130837854));
        ICON_RES_MAP.put("doc", Integer.valueOf(2130837829));
        ICON_RES_MAP.put("xls", Integer.valueOf(2130837879));
        ICON_RES_MAP.put("ppt", Integer.valueOf(2130837859));
        ICON_RES_MAP.put("docx", Integer.valueOf(2130837829));
        ICON_RES_MAP.put("xlsx", Integer.valueOf(2130837879));
        ICON_RES_MAP.put("pptx", Integer.valueOf(2130837859));
        ICON_RES_MAP.put("apk", Integer.valueOf(2130837819));
        ICON_RES_MAP.put("txt", Integer.valueOf(2130837869));
        ICON_RES_MAP.put("log", Integer.valueOf(2130837869));
        ICON_RES_MAP.put("chm", Integer.valueOf(2130837827));
        ICON_RES_MAP.put("rar", Integer.valueOf(2130837861));
        ICON_RES_MAP.put("tar", Integer.valueOf(2130837867));
        ICON_RES_MAP.put("zip", Integer.valueOf(2130837881));
        ICON_RES_MAP.put("gz", Integer.valueOf(2130837835));
        ICON_RES_MAP.put("cab", Integer.valueOf(2130837825));
        ICON_RES_MAP.put("7z", Integer.valueOf(2130837817));
        ICON_RES_MAP.put("iso", Integer.valueOf(2130837837));
        ICON_RES_MAP.put("mp3", Integer.valueOf(2130837849));
        ICON_RES_MAP.put("wav", Integer.valueOf(2130837873));
        ICON_RES_MAP.put("wma", Integer.valueOf(2130837875));
        ICON_RES_MAP.put("m4a", Integer.valueOf(2130837843));
        ICON_RES_MAP.put("mp2", Integer.valueOf(2130837849));
        ICON_RES_MAP.put("ac3", Integer.valueOf(2130837849));
        ICON_RES_MAP.put("ape", Integer.valueOf(2130837849));
        ICON_RES_MAP.put("dts", Integer.valueOf(2130837849));
        ICON_RES_MAP.put("rmvb", Integer.valueOf(2130837865));
        ICON_RES_MAP.put("mkv", Integer.valueOf(2130837847));
        ICON_RES_MAP.put("rmb", Integer.valueOf(2130837863));
        ICON_RES_MAP.put("avi", Integer.valueOf(2130837821));
        ICON_RES_MAP.put("wmv", Integer.valueOf(2130837877));
        ICON_RES_MAP.put("mp4", Integer.valueOf(2130837851));
        ICON_RES_MAP.put("3gp", Integer.valueOf(2130837815));
        ICON_RES_MAP.put("flv", Integer.valueOf(2130837831));
        ICON_RES_MAP.put("flac", Integer.valueOf(2130837831));
        ICON_RES_MAP.put("mht", Integer.valueOf(2130837845));
        ICON_RES_MAP.put("html", Integer.valueOf(2130837845));
        ICON_RES_MAP.put("htm", Integer.valueOf(2130837845));
        ICON_RES_MAP.put("xhtml", Integer.valueOf(2130837845));
        LARGE_ICON_RES_MAP.put("jpg", Integer.valueOf(2130837842));
        LARGE_ICON_RES_MAP.put("png", Integer.valueOf(2130837858));
        LARGE_ICON_RES_MAP.put("jpeg", Integer.valueOf(2130837840));
        LARGE_ICON_RES_MAP.put("bmp", Integer.valueOf(2130837824));
        LARGE_ICON_RES_MAP.put("gif", Integer.valueOf(2130837834));
        LARGE_ICON_RES_MAP.put("pdf", Integer.valueOf(2130837855));
        LARGE_ICON_RES_MAP.put("doc", Integer.valueOf(2130837830));
        LARGE_ICON_RES_MAP.put("xls", Integer.valueOf(2130837880));
        LARGE_ICON_RES_MAP.put("ppt", Integer.valueOf(2130837860));
        LARGE_ICON_RES_MAP.put("docx", Integer.valueOf(2130837830));
        LARGE_ICON_RES_MAP.put("xlsx", Integer.valueOf(2130837880));
        LARGE_ICON_RES_MAP.put("pptx", Integer.valueOf(2130837860));
        LARGE_ICON_RES_MAP.put("apk", Integer.valueOf(2130837820));
        LARGE_ICON_RES_MAP.put("txt", Integer.valueOf(2130837870));
        LARGE_ICON_RES_MAP.put("log", Integer.valueOf(2130837870));
        LARGE_ICON_RES_MAP.put("chm", Integer.valueOf(2130837828));
        LARGE_ICON_RES_MAP.put("rar", Integer.valueOf(2130837862));
        LARGE_ICON_RES_MAP.put("tar", Integer.valueOf(2130837868));
        LARGE_ICON_RES_MAP.put("zip", Integer.valueOf(2130837882));
        LARGE_ICON_RES_MAP.put("gz", Integer.valueOf(2130837836));
        LARGE_ICON_RES_MAP.put("cab", Integer.valueOf(2130837826));
        LARGE_ICON_RES_MAP.put("7z", Integer.valueOf(2130837818));
        LARGE_ICON_RES_MAP.put("iso", Integer.valueOf(2130837838));
        LARGE_ICON_RES_MAP.put("mp3", Integer.valueOf(2130837850));
        LARGE_ICON_RES_MAP.put("wav", Integer.valueOf(2130837874));
        LARGE_ICON_RES_MAP.put("wma", Integer.valueOf(2130837876));
        LARGE_ICON_RES_MAP.put("m4a", Integer.valueOf(2130837844));
        LARGE_ICON_RES_MAP.put("mp2", Integer.valueOf(2130837850));
        LARGE_ICON_RES_MAP.put("ac3", Integer.valueOf(2130837850));
        LARGE_ICON_RES_MAP.put("ape", Integer.valueOf(2130837850));
        LARGE_ICON_RES_MAP.put("dts", Integer.valueOf(2130837850));
        LARGE_ICON_RES_MAP.put("rmvb", Integer.valueOf(2130837866));
        LARGE_ICON_RES_MAP.put("mkv", Integer.valueOf(2130837848));
        LARGE_ICON_RES_MAP.put("rmb", Integer.valueOf(2130837864));
        LARGE_ICON_RES_MAP.put("avi", Integer.valueOf(2130837822));
        LARGE_ICON_RES_MAP.put("wmv", Integer.valueOf(2130837878));
        LARGE_ICON_RES_MAP.put("mp4", Integer.valueOf(2130837852));
        LARGE_ICON_RES_MAP.put("3gp", Integer.valueOf(2130837816));
        LARGE_ICON_RES_MAP.put("flv", Integer.valueOf(2130837832));
        LARGE_ICON_RES_MAP.put("flac", Integer.valueOf(2130837832));
        LARGE_ICON_RES_MAP.put("mht", Integer.valueOf(2130837846));
        LARGE_ICON_RES_MAP.put("html", Integer.valueOf(2130837846));
        LARGE_ICON_RES_MAP.put("htm", Integer.valueOf(2130837846));
        LARGE_ICON_RES_MAP.put("xhtml", Integer.valueOf(2130837846));
    }

    public FileTypeUtils() {
        super();
    }

    public static Drawable loadApkIcon(Context context, String apkPath) {
        // A cached icon keeps the color filter it was given when loaded. Only clearIconCache
        // forces a reload.
        Drawable icon = appIconCache.get(apkPath);
        if(icon != null) {
            return icon;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 1);
        // A null result means the archive could not be read. Nothing is cached and null is
        // returned, so the next call tries again.
        if(packageInfo != null) {
            // the icon of an uninstalled archive is read from these paths
            packageInfo.applicationInfo.sourceDir = apkPath;
            packageInfo.applicationInfo.publicSourceDir = apkPath;
            try {
                icon = packageInfo.applicationInfo.loadIcon(packageManager);
                // Removes any earlier filter first, so the night-mode tint is never stacked on an
                // older one.
                icon.clearColorFilter();
                if(ThemeManager.getInstance().isNightMode()) {
                    // In night mode the icon is darkened by multiplying with a fixed color.
                    icon.setColorFilter(-7829368, PorterDuff.Mode.MULTIPLY);
                }
            }
            catch(Exception e) {
                // A failed load is cached as null. The map lookup reads that as a miss, so the
                // load is retried on the next call.
                icon = null;
            }

            appIconCache.put(apkPath, icon);
        }

        return icon;
    }

    public static void clearIconCache() {
        if(appIconCache != null) {
            appIconCache.clear();
        }
    }

    /**
     * Case-insensitive match of a bare extension against IMAGE_EXTENSIONS. "JPG" gives true,
     * ".jpg" gives false, and a null ext throws.
     */
    public static boolean isImageFile(String ext) {
        boolean flag = false;
        String[] extensions = IMAGE_EXTENSIONS;
        int idx = 0;
        while(true) {
            if(idx < extensions.length) {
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
     * Shows no dialog when context or tasks is null. The positive button resumes the task unless
     * its id is already in tasks.
     */
    public static void showCannotResumeDialog(Context context, final List<DownloadTask2> tasks, DownloadTask2 task) {
        if(context == null || tasks == null) {
            return;
        }

        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setTitle(2131296723);
        builder.setMessage(2131296716);
        builder.setPositiveButton(2131297450, new ResumeTaskListener(tasks, task, context));
        builder.setNegativeButton(2131296514);
        builder.show("cannot_support_resume");
    }

    /**
     * An empty path shows a toast. A missing file offers to delete the task. Otherwise the file is
     * opened. The task must not be null, because this method reads it without checking.
     */
    public static void openDownloadedTask(Context context, DownloadTask2 task) {
        if(context == null) {
            return;
        }

        String filePath = task.getFilePath();
        if(TextUtils.isEmpty(filePath)) {
            ToastHelper.getInstance().show(context, 2131296795);
            return;
        }

        File file = new File(filePath);
        if(!file.exists()) {
            CustomDialogBuilder builder = new CustomDialogBuilder(context);
            builder.setTitle(2131296723);
            builder.setMessage(2131296721);
            // The positive button removes the task by id. The file itself is not downloaded again
            // here.
            builder.setPositiveButton(2131296722, new DeleteTaskListener(task));
            builder.setNegativeButton(2131296514);
            builder.show("redownload");
            return;
        }

        FileTypeUtils.openFile(context, task);
    }

    public static void openFile(Context context, DownloadTask2 task) {
        if(context == null || task == null) {
            return;
        }
        // Any exception thrown while opening is caught and a short message is shown.
        try {
            String filePath = task.getFilePath();
            if(TextUtils.isEmpty(filePath)) {
                ToastHelper.getInstance().show(context, 2131296795);
                return;
            }

            File file = new File(filePath);
            if(!file.exists()) {
                ToastHelper.getInstance().show(context, 2131296784);
                return;
            }

            // FileOpenHelper is tried only when FileOpenManager reports it did not open the file.
            if(FileOpenManager.getInstance().open(context, filePath, true)) {
                return;
            }

            FileOpenHelper.openFile(context, filePath);
        }
        catch(Exception e) {
            ToastHelper.getInstance().show(context, R.string.open_failed);
        }
    }
}
