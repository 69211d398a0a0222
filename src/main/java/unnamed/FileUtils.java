/*
 * Static helpers that map file names and paths to MIME types and to small integer type codes, and
 * detect a file's type from its first bytes by matching them against a table of hex signatures.
 * The same class copies, moves, writes, deletes, sizes and lists files. The static initializer
 * fills the signature table once. getTypeByFileHeader reads a file's leading bytes, and
 * getTypeBySignature turns them into hex with bytesToHex and looks them up. listDirectory clears a
 * caller-owned FileItem list, refills it either with storage volumes through fillFileItems or with
 * one directory's entries tagged by getFileTypeCode, and then sorts it. Most methods signal
 * failure with false or null and print or swallow the exception; getFileSize instead declares
 * IOException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qihoo.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtils {

    // 用于存储文件签名的映射表
    public static final Map<String, String> fileSignatures = new HashMap<>();
    public static final String[] archiveExtensions = new String[]{"zip", "7z", "tar", "rar", "gz", "cab", "iso"};// 压缩文件扩展名

    static {
        // fileSignatures is declared above this block, so its HashMap already exists when
        // initSignatures runs; moving this block above that field would make the puts hit null.
        initSignatures();
    }

    /**
     * 检测传入的字符串是否与预定义的正则表达式模式匹配
     *
     * @param pattern 要匹配的正则表达式模式
     * @param input   要检查的输入字符串
     * @return 如果字符串与模式匹配，返回true；否则返回false
     */
    public static boolean matchesPattern(String pattern, String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        // 编译正则表达式
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = p.matcher(input);

        // 进行匹配检查
        return m.find();
    }

    /**
     * Values are uppercase hex strings of leading file bytes, keyed by the extension that
     * getTypeBySignature returns. They must stay uppercase because the sniffed hex is uppercased
     * before the prefix comparison. Keys whose values start with a prefix of each other are
     * resolved by map iteration order, since the lookup stops at its first match.
     */
    private static void initSignatures() {
        // 图片类型
        fileSignatures.put("jpg", "FFD8FF"); // JPEG (jpg)
        fileSignatures.put("png", "89504E47"); // PNG (png)
        fileSignatures.put("gif", "47494638"); // GIF (gif)
        fileSignatures.put("tif", "49492A00"); // TIFF (tif)
        fileSignatures.put("bmp", "424D"); // Windows Bitmap (bmp)
        fileSignatures.put("webp", "52494646"); // WebP 图片格式
        fileSignatures.put("ico", "0000010001002020"); // 图标文件

        // 文档类型
        fileSignatures.put("dwg", "41433130"); // CAD (dwg)
        fileSignatures.put("html", "68746D6C3E"); // HTML (html)
        fileSignatures.put("rtf", "7B5C727466"); // RTF (rtf)
        fileSignatures.put("xml", "3C3F786D6C"); // XML (xml)
        fileSignatures.put("zip", "504B0304"); // ZIP Archive (zip)
        fileSignatures.put("rar", "52617221"); // RAR Archive (rar)
        fileSignatures.put("psd", "38425053"); // Adobe Photoshop (psd)
        fileSignatures.put("eml", "44656C69766572792D646174653A"); // Email [thorough only]
        fileSignatures.put("dbx", "CFAD12FEC5FD746F"); // Outlook Express (dbx)
        fileSignatures.put("pst", "2142444E"); // Outlook (pst)
        fileSignatures.put("xls", "D0CF11E0"); // MS Excel
        fileSignatures.put("doc", "D0CF11E0"); // MS Word
        fileSignatures.put("mdb", "5374616E64617264204A"); // MS Access (mdb)
        fileSignatures.put("wpd", "FF575043"); // WordPerfect (wpd)
        fileSignatures.put("eps", "252150532D41646F6265"); // Encapsulated PostScript
        fileSignatures.put("ps", "252150532D41646F6265"); // PostScript
        fileSignatures.put("pdf", "255044462D312E"); // Adobe Acrobat (pdf)
        fileSignatures.put("qdf", "AC9EBD8F"); // Quicken (qdf)
        fileSignatures.put("pwl", "E3828596"); // Windows Password (pwl)

        // 音频视频类型
        fileSignatures.put("wav", "57415645"); // Wave (wav)
        fileSignatures.put("avi", "41564920"); // AVI (avi)
        fileSignatures.put("ram", "2E7261FD"); // Real Audio (ram)
        fileSignatures.put("rm", "2E524D46"); // Real Media (rm)
        fileSignatures.put("mpg", "000001BA"); // MPEG Audio/Video (mpg)
        fileSignatures.put("mov", "6D6F6F76"); // Quicktime (mov)
        fileSignatures.put("asf", "3026B2758E66CF11"); // Windows Media (asf)
        fileSignatures.put("mid", "4D546864"); // MIDI (mid)
    }

    public static String getMimeType(String path){
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.parse("file://" + path).toString());
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);

        if (type == null) {
            String pathLower = path.toLowerCase();

            // 定义扩展名分类及对应的MIME类型
            String[] musicExts = new String[]{"mp3", "wav", "wma", "m4a", "mp2", "ac3", "ape", "dts"};
            String[] videoExts = new String[]{"mp4", "flv", "rmvb", "mkv", "wmv", "rmb", "avi", "3gp", "flac"};
            String[] txtExts = new String[]{"txt", "log"};
            String[] webExts = new String[]{"html", "htm", "xhtml"};
            String[] imageExts = new String[]{"jpg", "jpeg", "png", "bmp", "gif"};
            String[] officeExts = new String[]{"doc", "docx", "xls", "xlsx", "ppt", "pptx"};

            // 检查文件扩展名，并设置相应的MIME类型
            if (StringUtils.matchesAny(pathLower, musicExts)) {
                type = "audio/*";
            } else if (StringUtils.matchesAny(pathLower, videoExts)) {
                type = "video/*";
            } else if (StringUtils.matchesAny(pathLower, new String[]{"apk"})) {
                type = "application/vnd.android.package-archive";
            } else if (StringUtils.matchesAny(pathLower, webExts)) {
                type = "text/html";
            } else if (StringUtils.matchesAny(pathLower, imageExts)) {
                type = "image/*";
            } else if (StringUtils.matchesAny(pathLower, new String[]{"pdf"})) {
                type = "application/pdf";
            } else if (StringUtils.matchesAny(pathLower, txtExts)) {
                type = "text/plain";
            } else if (StringUtils.matchesAny(pathLower, new String[]{"chm"})) {
                type = "application/x-chm";
            } else if (StringUtils.matchesAny(pathLower, officeExts)) {
                type = "application/msword"; // 统一处理MS Office文件类型
            } else if (StringUtils.matchesAny(pathLower, archiveExtensions)) {
                type = "zip/*"; // 使用zip/*表示压缩文件类型
            } else {
                type = "text/*"; // 默认为纯文本类型
            }
        }
        return type;
    }

    // 获取文件扩展名
    public static String getFileExtension(String filePath) {
        // Example traces: "photo.jpg" gives "jpg", ".nomedia" gives "" because a dot at index 0 is
        // rejected, and "a." gives "" because the substring after the last dot is empty. A null
        // path throws NullPointerException.
        int lastDotIndex = filePath.lastIndexOf('.');
        if (lastDotIndex > 0 && lastDotIndex + 1 <= filePath.length()) {
            return filePath.substring(lastDotIndex + 1);
        }
        return "";
    }

    /**
     * Works on the extension returned by ShareUtils.getExtension rather than on the whole path.
     * Its groups differ from getMimeType's (aac, mpa, tiff and webp are included here, while m4a,
     * ac3 and ape are not), so the same file can be typed differently by the two methods.
     */
    public static String getMimeTypeByName(String fileName){
        if(TextUtils.isEmpty(fileName)){
            return "text/*";
        }

        String name=fileName.toLowerCase();

        // 获取文件扩展名
        name= ShareUtils.getExtension(name);

        // 定义扩展名分类及对应的MIME类型
        String[] musicExts = new String[]{"mp3", "wav", "wma", "aac", "mp2", "mpa", "dts"};
        String[] videoExts = new String[]{"mp4", "flv", "rmvb", "mkv", "wmv", "rmb", "avi", "3gp", "flac"};
        String[] txtExts = new String[]{"txt", "log"};
        String[] webExts = new String[]{"html", "htm", "xhtml"};
        String[] imageExts = new String[]{"jpg", "jpeg", "png", "bmp", "gif", "tiff", "webp"};
        String[] officeExts = new String[]{"doc", "docx", "ppt", "xls", "xlsx", "pptx"};

        // 检查文件扩展名，并设置相应的MIME类型
        String type;
        if (StringUtils.matchesAny(name, musicExts)) {
            type = "audio/*";
        } else if (StringUtils.matchesAny(name, videoExts)) {
            type = "video/*";
        } else if (StringUtils.matchesAny(name, new String[]{"apk"})) {
            type = "application/vnd.android.package-archive";
        } else if (StringUtils.matchesAny(name, webExts)) {
            type = "text/html";
        } else if (StringUtils.matchesAny(name, imageExts)) {
            type = "image/*";
        } else if (StringUtils.matchesAny(name, new String[]{"pdf"})) {
            type = "application/pdf";
        } else if (StringUtils.matchesAny(name, txtExts)) {
            type = "text/plain";
        } else if (StringUtils.matchesAny(name, new String[]{"chm"})) {
            type = "application/x-chm";
        } else if (StringUtils.matchesAny(name, officeExts)) {
            type = "application/msword"; // 统一处理MS Office文件类型
        } else if (StringUtils.matchesAny(name, archiveExtensions)) {
            type = "zip/*"; // 使用zip/*表示压缩文件类型
        } else {
            type = "text/*"; // 默认为纯文本类型
        }
        return type;
    }


    /**
     * Returns the extension key whose signature is a prefix of the hex form of bytes, or null when
     * none matches.
     */
    public static final String getTypeBySignature(byte[] bytes) {
        String type = null;
        // bytesToHex returns null for null or empty input, and String.valueOf then yields "null".
        // That text starts with no signature, so the method returns null for such input.
        String hexString = String.valueOf(bytesToHex(bytes));
        // RIFF containers share one leading marker; the form type follows at byte 8.
        String riffHex = hexString.toUpperCase();
        // Without this check, a wave or AVI file would fall to the general loop, where only the
        // webp value matches at offset 0. It would then be reported as webp.
        if (riffHex.startsWith(fileSignatures.get("webp"))) {
            for (String key : new String[]{"wav", "avi"}) {
                // Offset 16 in the hex string is byte 8 of the data, because each byte takes two
                // hex characters.
                if (riffHex.startsWith(fileSignatures.get(key), 16)) {
                    return key;
                }
            }
        }
        // The first entry in HashMap iteration order whose value prefixes the hex wins, so that
        // order decides between keys that share a signature.
        for (Map.Entry<String, String> entry : fileSignatures.entrySet()) {
            String value = entry.getValue();
            String hexValue = hexString.toUpperCase();
            if (hexValue.startsWith(value)) {
                type = entry.getKey();
                break;
            }
        }
        return type;
    }


    // read file header，判断文件类型。
    public static final String getTypeByFileHeader(String filePath) {

        String result = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            // A file that reports no available bytes is not read, and the result stays null.
            if (fis.available() != 0) {
                // 15 bytes give 30 hex characters. That covers the longest signature in the table
                // (28 characters) and the RIFF form type checked at byte 8.
                byte[] b = new byte[15];
                // read may fill fewer than 15 bytes; the unfilled tail stays zero and is still
                // hex-encoded. Any exception is swallowed, so an unreadable or missing file also
                // yields null.
                fis.read(b, 0, b.length);
                result = getTypeBySignature(b);
            }
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 转换字节数组为16进制字符串
     *
     * @param in 需要转换的字节数组
     * @return 16进制字符串
     */
    public static final String bytesToHex(byte[] in) {
        // Stays null for null or empty input, which getTypeBySignature relies on.
        String out = null;
        if (in != null && in.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < in.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255. For example, byte -1
                // becomes 255, which is "ff".
                String cache = Integer.toHexString(0xFF & in[i]);
                // Single-digit values are left-padded, so 0x0A becomes "0a" and every byte takes
                // exactly two lowercase hex characters.
                if (cache.length() < 2) {
                    builder.append(0);
                }
                builder.append(cache);
            }
            out = builder.toString();
        }
        return out;
    }

    /**
     * 方法描述：createDirectories
     *
     * @param file the path name
     * @return create result
     */
    public static boolean createDirectories(File file) {
        // Walks the path one segment at a time from "/", creating each missing level with mkdir
        // instead of mkdirs. It returns false at the first level that cannot be created.
        String path = file.getPath();
        String firspath = "/";
        StringBuilder paths = new StringBuilder(firspath);
        // Splitting "/sdcard/a/b" gives "", "sdcard", "a", "b". The empty first segment, and any
        // from doubled slashes, are skipped below.
        String[] pathArray = path.split("/");
        File mediaStorageDir = null;
        for (String p : pathArray) {
            if (TextUtils.isEmpty(p))
                continue;
            // paths begins with "/" and a separator is added again, so the first check is
            // "//sdcard". java.io.File normalizes this to "/sdcard". A relative path such as "a/b"
            // is therefore built from the root as "/a" and then "/a/b".
            mediaStorageDir = new File(paths + File.separator + p);
            // A level that already exists is accepted without checking that it is a directory.
            if (!mediaStorageDir.exists()) {
                boolean mkdir = mediaStorageDir.mkdir();
                if (!mkdir)
                    return false;
            }
            // The prefix only grows after the current level exists or was created, so the next
            // level is built under it.
            paths.append(File.separator).append(p);
        }
        return true;
    }

    /**
     * Writes the whole array to filePath and returns true only after the final flush. Null or
     * empty bytes, or an empty path, return false without touching the file.
     */
    public static boolean writeBytesToFile(byte[] bytes, String filePath) {
        if (bytes == null || bytes.length <= 0 || TextUtils.isEmpty(filePath)) {
            return false;
        }

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new ByteArrayInputStream(bytes));
            // Append is false, so an existing file is truncated before writing. On a later failure
            // it can be left shorter than bytes.
            bos = new BufferedOutputStream(new FileOutputStream(filePath, false));

            byte[] buffer = new byte[4096];
            int length = 0;
            while (true) {
                length = bis.read(buffer);
                if (length == -1) {
                    break;
                } else {
                    bos.write(buffer, 0, length);
                }
            }
            // The flush before returning true pushes the last buffered chunk to the file stream;
            // close in finally would also flush, but its errors are only printed.
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when an exception was caught above.
        return false;
    }

    /**
     * 方法描述：saveBitmap
     *
     * @param context  the Context
     * @param savePath the save pat
     * @param fileName the file name
     * @param bit      the Bitmap
     * @return whether the bitmap was saved
     */
    public static synchronized boolean saveBitmap(Context context, String savePath, String fileName, Bitmap bit) {
        // Always uses the limited threshold.
        return saveBitmapLimited(context, savePath, fileName, bit, true);
    }

    /**
     * Both save methods are static synchronized, so they share the class lock and all bitmap saves
     * in the process run one at a time.
     */
    public static synchronized boolean saveBitmapLimited(Context context, String dir, String fileName, Bitmap bitmap, boolean limited) {
        FileOutputStream outputStream = null;
        // A null dir writes into the app's private internal files area through openFileOutput.
        // Otherwise the file is created as dir/fileName.
        if (dir == null) {
            try {
                outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // If opening fails, outputStream stays null; compress then throws, the Throwable catch
            // takes it, and false is returned.
            File file = new File(dir, fileName);
            try {
                outputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Set to true only after compress reports success and the stream is flushed.
        boolean saved = false;
        try {
            // Estimates the in-memory size as rowBytes times height. For example, a 1080x1920
            // bitmap with 4 bytes per pixel has 4320 row bytes, giving 4320 * 1920 = 8,294,400
            // bytes.
            int bytes = bitmap.getRowBytes() * bitmap.getHeight();
            // 图片超过阈值时按比例降低压缩质量
            int threshold = limited ? 10000 * 100 : 100000 * 100;
            // The limited threshold is 1,000,000 bytes, and 10,000,000 otherwise. For the
            // 8,294,400-byte example, quality becomes 100 * 1,000,000 / 8,294,400 = 12 after
            // integer division. 100 * 10,000,000 still fits in an int.
            int qualityLimit = bytes > threshold ? 100 * threshold / bytes : 100;
            // compress runs before the null check, so a null stream never reaches flush.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, qualityLimit, outputStream) && null != outputStream) {
                outputStream.flush();
                saved = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return saved;
    }

    /**
     * 复制文件
     *
     * @param src 源文件
     * @param dst 目标文件
     * @return 是否复制成功
     */
    public static boolean copyFile(File src, File dst) {
        // A null or nonexistent source, or a null destination, fails at once. The exists check
        // only looks at the moment of the call.
        if (src == null || !src.exists() || dst == null)
            return false;

        boolean result = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            // The destination is removed before the copy, and the delete result is ignored. If the
            // copy then fails, the old destination is already gone.
            if (dst.exists()) {
                dst.delete();
            }

            in = new FileInputStream(src);
            // From here, a failure can leave a partly written destination and the method returns
            // false.
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[4096];
            int len = 0;
            // Loops until read returns -1. Zero-length reads are skipped rather than written.
            while (len != -1) {
                len = in.read(buf);
                if (len > 0) {
                    out.write(buf, 0, len);
                }
            }
            // Reached only after end of input, so true means every byte was written. Close errors
            // below are only printed and do not change the result.
            result = true;
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 删除文件夹，不管有无文件
     *
     * @param fileOrDirectory 要删除的目录
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Does nothing for null or a path that does not exist.
        if (fileOrDirectory == null || !fileOrDirectory.exists())
            return;

        // Only directories are handled; a plain file passed directly is left in place.
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // If listing fails, listFiles returns null and the directory itself is kept.
            if (files != null) {
                for (File child : files) {
                    // Children are deleted first because File.delete cannot remove a non-empty
                    // directory. Individual delete results are ignored.
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
                // This delete fails silently if any child could not be removed.
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * 获取默认存储目录
     */
    public static File getDefaultStorageDir() {
        // The path comes from ScreenUtils.getDefaultStoragePath; the result is null when external
        // storage is not mounted.
        String defaultPath = ScreenUtils.getDefaultStoragePath();
        return getOrCreateSdcardDir(defaultPath);
    }

    /**
     * Return the directory of sdcard
     *
     * @param sdcardPath the sdcard path
     * @return the directory of sdcard, return null if the sdcard unmounted
     */
    public static File getOrCreateSdcardDir(String sdcardPath) {
        File file = null;
        // Returns null whenever external storage is not in the MEDIA_MOUNTED state, whatever
        // sdcardPath is.
        if (isSdcardMounted()) {
            file = new File(sdcardPath);
            // The mkdirs result is ignored, so a File is returned even if the directory could not
            // be created.
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * Return if the sdcard is mounted
     *
     * @return if sdcard is mounted, return true; otherwise return false.
     */
    public static boolean isSdcardMounted() {
        // Checks the primary external storage state only, not the state of the volume at any given
        // path.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean fileExists(String strFile) {
        // A null path throws from the File constructor.
        File f = new File(strFile);
        return f.exists();
    }

    public static String getFileName(String strPath) {
        // A null path or one ending in "/" gives null.
        if (strPath != null && !strPath.endsWith("/")) {
            // Example traces: "/a/b.txt" gives "b.txt". A path with no slash, such as "b.txt",
            // gives index -1 + 1 = 0 and falls through to null.
            int i = strPath.lastIndexOf('/');
            i++;
            if (i > 0)
                return strPath.substring(i);
        }
        return null;
    }

    /**
     * Creates all missing parent levels too; failure to create is not reported.
     */
    public static void mkdirsIfAbsent(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 判断文件目录是否只读
     *
     * @param pathname the path name
     * @return if the path is read only
     */
    public static boolean isReadOnly(String pathname) {
        // Defaults to true, so an empty path or a missing file is reported as read-only. Only an
        // existing, writable path gives false.
        boolean result = true;
        if (!TextUtils.isEmpty(pathname)) {
            File file = new File(pathname);
            if (file.exists() && file.canWrite()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Appends one FileItem per storage volume to currentFiles without clearing it first. The
     * caller owns any locking.
     */
    public static void fillFileItems(ArrayList<? extends StorageVolume> list, List<FileItem> currentFiles) {
        for (StorageVolume sv : list) {
            String pathSV = sv.path;
            String[] splitSV = pathSV.split("/");
            // split drops trailing empty strings, so "/storage/sdcard1/" still yields "sdcard1" as
            // the last segment.
            String fPathLast = splitSV[splitSV.length - 1];
            String type;
            // type is the lowercased text after the last dot in the last segment, or null when
            // there is no dot. getFileTypeCode only looks at it for non-directories.
            int idx = fPathLast.lastIndexOf('.');
            if (idx == -1) {
                type = null;
            } else {
                type = fPathLast.substring(idx + 1).toLowerCase();
            }
            File file = new File(pathSV);
            String name;
            // The path equal to StorageVolumes.getPreferredRoot, ignoring case, is labelled
            // internal. Every other volume is labelled external.
            if (pathSV.equalsIgnoreCase(StorageVolumes.getPreferredRoot())) {
                name = fPathLast + " (内置SD卡)";
            }
            else {
                name = fPathLast + " (外置SD卡)";
            }

            // Directories get type code 1 whatever their name.
            FileItem item = new FileItem(name, pathSV, FileUtils.getFileTypeCode(type, file),null, file.isDirectory());
            currentFiles.add(item);
        }
    }

    public static long getFileSize(File file) throws IOException {
        long size = 0;
        // Missing paths and directories give 0. Opening an existing file can still throw
        // IOException to the caller.
        if (file.exists() && file.isFile()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                // The size comes from the file channel of the open stream; the stream is closed
                // even if this call throws.
                size = fis.getChannel().size();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * Lists only the direct children of directoryPath, without recursion. It returns paths of
     * files strictly larger than size whose MIME type from getMimeTypeByName contains a match for
     * pattern.
     */
    public static List<String> searchFilesBySize(String directoryPath, String pattern, long size) {
        List<String> filePaths = new ArrayList<>();

        try {
            // 确保目录存在
            File directory = new File(directoryPath);
            // A missing directory gives an empty list.
            if (directory.exists()) {
                // 遍历目录中的所有文件
                File[] files = directory.listFiles();
                // If listFiles returns null (the path is a file or cannot be read), the loop
                // throws NullPointerException. The catch then returns the list empty. Any other
                // exception also returns whatever was collected so far.
                for (File file : files) {
                    String path=file.getAbsolutePath();
                    // The size check uses strict greater-than, so a file of exactly size bytes is
                    // skipped.
                    if (file.isFile() && FileUtils.getFileSize(file)>size) {// 只处理文件
                        if(FileUtils.matchesPattern(pattern,getMimeTypeByName(file.getName()))){
                            filePaths.add(path);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePaths;
    }

    public static boolean hasMatchingFile(String rootPath, String pattern) {
        File rootDir = new File(rootPath);
        // listFiles returns null when rootPath is not a readable directory, and that case returns
        // false.
        File[] matchingFiles = rootDir.listFiles(new FileNameFilter(pattern));
        return matchingFiles != null && matchingFiles.length > 0;
    }
    /**
     * Non_Directories set to false hides plain files. ishandleSDcard limits root-level directories
     * to those StorageVolumes.isSdCardPath accepts. currentFiles is always cleared first, so every
     * early return leaves it empty or holding only storage volumes.
     */
    public static void listDirectory(ArrayList<? extends StorageVolume> storageVolumes, ArrayList<String> customRoots, boolean Non_Directories, boolean ishandleSDcard, String dirPath, List<FileItem> currentFiles) {
        // Locks on currentFiles itself, so other code that shares the list must lock the same
        // object.
        synchronized (currentFiles) {
            currentFiles.clear();

            // 空判断
            File dirFile = new File(dirPath);
            // A missing or unreadable directory leaves the list empty.
            if(!dirFile.exists()||!dirFile.canRead()){
                return ;
            }

            // 根目录加载存储设备
            if (isUnderAnyPath(customRoots, dirPath)) {
                // At "/" or above any custom root, storage volumes are shown instead of the
                // directory's real entries.
                fillFileItems(storageVolumes,currentFiles);
                return ;
            }

            // Starts as an empty array so a caught exception leads to the empty-result return
            // below.
            File[] fileArray = new File[0];
            try{
                fileArray = new File(dirPath).listFiles();
            }catch(Exception e){}

            // An empty directory, or a failed listing, returns with the list empty and unsorted.
            if (fileArray == null||fileArray.length ==0) return ;
            // 遍历文件夹内容
            for (int i = 0; i < fileArray.length; i++) {
                String name = fileArray[i].getName();
                // Files are hidden when Non_Directories is false. Entries the filesystem marks
                // hidden are dropped in every mode.
                boolean shouldHide = !Non_Directories && fileArray[i].isFile(); // 目录模式下不显示文件
                shouldHide |= fileArray[i].isHidden();
                if (!shouldHide) {
                    int idx = name.lastIndexOf('.');
                    String type;
                    if (idx == -1)
                        type = null;
                    else {
                        type = name.substring(idx + 1).toLowerCase();
                    }
                    // 根目录下只显示存储卡目录
                    boolean shouldHidden = (ishandleSDcard && PathUtils.isRootPath(dirPath) && fileArray[i].isDirectory() && !StorageVolumes.isSdCardPath(name));
                    // With ishandleSDcard set and dirPath a root path, only directories whose
                    // names StorageVolumes.isSdCardPath accepts are kept; files are not affected
                    // by this check.
                    if (!shouldHidden) {

                        FileItem item = new FileItem(name, fileArray[i].getAbsolutePath(), FileUtils.getFileTypeCode(type, fileArray[i]),
                                null, fileArray[i].isDirectory());
                        currentFiles.add(item);
                    }
                }
            }

            // Sorting happens only when the directory had entries to list.
            Collections.sort(currentFiles, new FileItemComparator());
        }
    }



    /**
     * Also true when rootPath is "/", which listDirectory uses to show storage volumes there.
     */
    private static boolean isUnderAnyPath(ArrayList<String> customRoots, String rootPath) {
        // 根目录，或某个存储路径位于该目录之下时返回true
        if (rootPath.equalsIgnoreCase("/")) return true;

        // Example traces: with customRoots ["/storage/emulated/0"], rootPath "/storage/emulated"
        // gives true, while "/storage/emulated/0" itself gives false. contains is a substring test
        // and is case-sensitive, while the equality test ignores case.
        for (String path : customRoots) {
            if (path.contains(rootPath) && !path.equalsIgnoreCase(rootPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 方法描述：getFileNameFromPath
     *
     * @param currentDirPath the file path
     * @return String
     */
    public static String getFileNameFromPath(String currentDirPath) {
        // 根目录显示为“/”
        if (PathUtils.isRootPath(currentDirPath)) return "/";

        // split drops trailing empty strings, so "/a/b/" gives "b". A path with no slash is
        // returned as is.
        String[] pathStr = currentDirPath.split("/");
        return pathStr[pathStr.length - 1];
    }

    /**
     * 判断是否属于应用私有目录中的文件
     *
     * @param storageVolumes 存储卡路径列表
     * @param fullPath  文件完整路径，包括文件名
     * @return 是否属于私有目录中的文件
     */
    public static boolean isInAppDataPath(ArrayList<String> storageVolumes, String fullPath) {

        // True when fullPath contains <volume>/Android/data/<this app's package>/files for any
        // listed volume. This is a substring test, so the path can also appear partway through
        // fullPath.
        boolean findPath = false;
        for (String s : storageVolumes) {
            // Reads the package name from the static AppContext.context, so that context must be
            // set before this is called.
            String path = s + "/Android/data/" + AppContext.context.getPackageName() + "/files";
            if (fullPath.contains(path)) {
                findPath = true;
                break;
            }
        }
        return findPath;
    }

    /**
     * 移动文件
     *
     * @param srcFile 源文件
     * @param destFile 目标文件
     * @return 是否移动成功
     */
    public static boolean moveFile(File srcFile, File destFile) {
        boolean succ = false;

        // A null argument returns false without any filesystem access.
        if (srcFile == null || destFile == null)
            return succ;

        try {
            // A rename is tried first. It can fail, for example across different mount points, and
            // then the copy path below runs. An exception from renameTo returns false without
            // trying the copy.
            succ = srcFile.renameTo(destFile);
        } catch (Exception e) {
            return false;
        }

        // A successful rename needs no copy or delete.
        if (succ)
            return succ;

        // 重命名失败时改为复制文件内容
        okio.BufferedSource bs = null;
        // Copies the whole source through okio buffers. succ becomes true only after writeAll and
        // flush finish, and any failure is swallowed.
        okio.BufferedSink bufferedSink = null;
        try {
            bs = okio.Okio.buffer(okio.Okio.source(srcFile));
            bufferedSink = okio.Okio.buffer(okio.Okio.sink(destFile));
            bufferedSink.writeAll(bs);
            bufferedSink.flush();
            succ = true;
        } catch (Throwable exception) {
        } finally {
            CloseUtils.closeQuietly(bufferedSink);
            CloseUtils.closeQuietly(bs);
        }

        // The source is deleted only after a complete copy, and that delete result is ignored. A
        // failed copy keeps the source, but may leave a partial destination.
        if (succ) {
            srcFile.delete();
        }

        return succ;
    }

    /**
     * Returns 1 for a directory and 2 to 8 for the listed type groups. It returns 9 for anything
     * else, including a null fileType.
     */
    public static final int getFileTypeCode(String fileType, File file) {

        // The directory test comes first, so a directory named "x.zip" still gets 1.
        if (file.isDirectory()) {
            return 1; // Directory
        } else if (fileType != null) {
            // Lowercased again here, so "JPG" and "jpg" both map to 6.
            String tmpType = fileType.toLowerCase();
            if (tmpType.equals("txt")||tmpType.equals("doc")||tmpType.equals("pdf")) {
                return 2; // 文档
            } else if (tmpType.equals("html")||tmpType.equals("htm")||tmpType.equals("chm")||tmpType.equals("xml")
                    ||tmpType.equals("webarchivexml")||tmpType.equals("360html")||tmpType.equals("dzq")) {
                return 3; // 网页
            } else if (tmpType.equals("rmvb")||tmpType.equals("rmb")||tmpType.equals("avi")||tmpType.equals("wmv")||
                    tmpType.equals("mp4")||tmpType.equals("3gp")||tmpType.equals("flv")) {
                return 4; // 视频
            }else if (tmpType.equals("mp3")||tmpType.equals("wav")||tmpType.equals("wma")){
                return 5; // 音频
            }else if (tmpType.equals("jpeg")||tmpType.equals("jpg")||tmpType.equals("bmp")||tmpType.equals("gif")||
                    tmpType.equals("png")){
                return 6; // 图片
            }else if (tmpType.equals("apk")){
                return 7; // 安装包
            }else if (tmpType.equals("zip")||tmpType.equals("tar")||tmpType.equals("bar")||tmpType.equals("bz2")
                    ||tmpType.equals("bz")||tmpType.equals("gz")||tmpType.equals("rar")) {
                return 8; // 压缩包
            }else {
                // Extensions that are not listed, such as xlsx or docx, land here.
                return 9; // other
            }
        } else {
            // A non-directory with no extension, such as a file named "README", gets 9.
            return 9; // other
        }
    }

    /**
     * 千分位加逗号
     */
    public static String formatNumberWithCommas(String src) {
        // Inserts a comma every three characters, counting from the right. A null src throws
        // NullPointerException.
        String number = src;
        int index = number.length();
        // Example trace for "1234567": index 7 gives "1234,567", then index 4 gives "1,234,567",
        // and index 1 stops the loop.
        while (index > 3) {
            // Each comma goes left of index, and index then moves three places left, so commas
            // already inserted to the right never shift the next cut.
            number = number.substring(0, index - 3) + "," + number.substring(index - 3);
            index -= 3;
        }
        return number;
    }

    /**
     * 根据APK路径取得APK中的ICON图标
     *
     * @param context 上下文
     * @param path    APK文件路径
     * @return 图标，取不到时返回null
     */
    public static Drawable getApkIcon(Context context, String path) {
        // Parses the APK at path with framework classes and members looked up by name through
        // reflection, then builds a Resources object over its assets to load the icon. Any lookup,
        // parse or invoke failure lands in the catch, and null is returned.
        Drawable icon = null;
        if (path != null) {
            try {
                // These classes and the members used below are not part of the public SDK, so they
                // are resolved by name at run time rather than called directly.
                String PATH_PackageParser = "android.content.pm.PackageParser";
                String PATH_AssetManager = "android.content.res.AssetManager";
                Class pkgParserCls = Class.forName(PATH_PackageParser);
                Class[] typeArgs = new Class[1];
                typeArgs[0] = String.class;
                // The parser is created through its single-String constructor with the APK path.
                Constructor pkgParserCt = pkgParserCls.getConstructor(typeArgs);
                Object[] valueArgs = new Object[1];
                valueArgs[0] = path;
                Object pkgParser = pkgParserCt.newInstance(valueArgs);
                //这个是与显示有关的, 里面涉及到一些像素显示等等, 我们使用默认的情况
                DisplayMetrics metrics = new DisplayMetrics();
                // Default metrics are enough here because only the package's ApplicationInfo is
                // needed.
                metrics.setToDefaults();
                typeArgs = new Class[4];
                typeArgs[0] = File.class;
                typeArgs[1] = String.class;
                typeArgs[2] = DisplayMetrics.class;
                typeArgs[3] = Integer.TYPE;
                // getDeclaredMethod finds only methods declared on the parser class itself, with
                // exactly these four parameter types. A mismatch throws NoSuchMethodException into
                // the catch.
                Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
                valueArgs = new Object[4];
                valueArgs[0] = new File(path);
                valueArgs[1] = path;
                valueArgs[2] = metrics;
                valueArgs[3] = 0;
                Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);
                //应用程序信息包, 这个公开的, 不过有些函数, 变量没公开
                Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
                // If parsePackage returned null, the getClass call above throws, and the method
                // returns null.
                ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
                // An AssetManager is created empty and then pointed at the APK with addAssetPath,
                // so resource IDs from the APK resolve against its own resources.
                Class assetMagCls = Class.forName(PATH_AssetManager);
                Constructor assetMagCt = assetMagCls.getConstructor((Class[]) null);
                Object assetMag = assetMagCt.newInstance((Object[]) null);
                typeArgs = new Class[1];
                typeArgs[0] = String.class;
                Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs);
                valueArgs = new Object[1];
                valueArgs[0] = path;
                assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
                //这里得到了一个 asset 管理器, 我们可以获取其他东西, 特定于包的资源
                Resources res = context.getResources();
                Class<Resources> cls = Resources.class;
                // Pairs the APK's assets with this app's current display metrics and
                // configuration, so the icon is resolved for the current screen.
                Resources r = cls.getConstructor(assetMag.getClass(), res.getDisplayMetrics().getClass(), res
                        .getConfiguration().getClass()).newInstance(assetMag, res.getDisplayMetrics(), res
                        .getConfiguration());
                icon = null;

                // An icon ID of 0 means the package declares no icon, and null is returned.
                if (info.icon != 0) {
                    icon = r.getDrawable(info.icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return icon;
    }

    /**
     * 解析文件路径，判断路径的字符集并进行URL解码
     *@param  url,路径名称
     * @return 解码后的路径，失败时返回null
     * */
    public static String decodeFilePath(String url) {
        // Stays null when decoding throws before it is assigned.
        String realUrl = null;
        // Null or empty input returns null at once.
        if (url == null || url.isEmpty()) {
            return null;
        }
        // URLDecoder turns "%20" and "+" into spaces. A malformed escape such as a lone "%" throws
        // IllegalArgumentException, which the catch turns into null.
        try {
            // 获取字符集编码
            String charset = CharsetUtils.detectCharset(url);
            // 为了提升解析效率的判断语句，如果是utf8的格式，直接用内置的utf8解析方式进行解析
            if("UTF-8".equalsIgnoreCase(charset)) {
                // 使用utf-8的方式进行解析
                realUrl = URLDecoder.decode(url, "UTF-8");
            } else {
                //将字符集编码转为utf8的编码
                String utf8Url = CharsetUtils.convertToUtf8(url, "UTF-8");
                // 将转码后的文件路径，再次进行解析
                realUrl=URLDecoder.decode(utf8Url,"UTF-8");
                // 然后将其转换为实际的字符集编码
                String realUrlCharset=CharsetUtils.convertCharset(realUrl,charset);
                // Only reached if convertCharset succeeded. If convertCharset throws, realUrl
                // still holds the decoded UTF-8 form from the line above, and that value is
                // returned instead of null.
                realUrl=realUrlCharset;
            }
        } catch (Exception e) {
            // The exception is printed and the method does not rethrow; callers see null or a
            // partial result.
            e.printStackTrace();
        }
        // Returns the decoded path, or null when the input was empty or decoding failed before any
        // assignment.
        return realUrl;
    }
}
