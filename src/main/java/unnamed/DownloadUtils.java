/*
 * Helpers for naming and placing downloads. They test an extension against known video and audio
 * lists, percent-escape a few URL characters, and give generic binary MIME types a concrete type
 * by suffix. They also derive a file name from a Content-Disposition header, the URL or its query,
 * and move a path whose parent directory is missing or unwritable into the default download
 * directory.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.net.URLDecoder;

public class DownloadUtils {

    public static boolean isExcludedHost(String link, String extension){
        // Links containing this fixed host fragment return false before any extension check.
        if(link.contains("yunpan.")){
            return false;
        }
        String[] extensions = FileTypeUtils.VIDEO_EXTENSIONS;
        // The extension must match a list entry exactly, with the same case.
        for (String known : extensions) {
            if(extension.equals(known)){
                return true;
            }
        }
        extensions = FileTypeUtils.AUDIO_EXTENSIONS;
        for (String known : extensions) {
            if(extension.equals(known)){
                return true;
            }
        }
        return false;
    }

    /**
     * The first pass returns the input unchanged when none of the three characters appear.
     * Otherwise each one becomes '%' plus its lowercase hex code: '[' gives "%5b", ']' gives "%5d"
     * and '|' gives "%7c".
     */
    public static String escapeBrackets(String url) {
        boolean flag = false;
        char[] ca = url.toCharArray();
        for (char c : ca) {
            if (c == '[' || c == ']' || c == '|') {
                flag = true;
                break;
            }
        }
        if (!flag) {
            return url;
        }
        StringBuilder builder = new StringBuilder("");
        for (char c : ca) {
            if (c == '[' || c == ']' || c == '|') {
                builder.append('%');
                builder.append(Integer.toHexString(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String fixMimeType(String mimeType, String suffix) {
        // Only "application/octet-stream" with a "pdf" or "doc" suffix, in any case, is changed;
        // every other input, null included, is returned as given.
        if ("application/octet-stream".equals(mimeType)) {
            if ("pdf".equalsIgnoreCase(suffix)) {
                mimeType = "application/pdf";
            } else if ("doc".equalsIgnoreCase(suffix)) {
                mimeType = "application/msword";
            }
        }
        return mimeType;
    }

    public static String resolveFileName(String url, String disposition, String mimeType) {
        // For an encoded-word disposition, the second-to-last '?'-separated part is
        // Base64-decoded. For example, "=?UTF-8?B?xxx?=" splits into five parts and part[3] is
        // used. A decode error or an empty result falls back to generateFileName.
        if (!TextUtils.isEmpty(disposition) && disposition.contains("?UTF-8?B?")) {
            String[] part = disposition.split("\\?");
            String decodedName;
            try {
                decodedName = lastPathSegment(new String(Base64.decode(part[part.length - 2], 0)));
            } catch (IllegalArgumentException e) {
                decodedName = null;
            }
            if (!TextUtils.isEmpty(decodedName)) {
                return decodedName;
            }
            return UrlHelper.generateFileName(url, disposition, mimeType);
        }
        String charset = CharsetUtils.detectCharset(disposition);
        if (charset != null) {
            // On the brand that DeviceUtils checks, the legacy re-encoding is tried first, and the
            // standard one is used only if the legacy result differs from the input.
            if (DeviceUtils.isMeizuBrand()) {
                String result = CharsetUtils.reencodeLegacy(disposition, charset);
                disposition = !disposition.equals(result) ? CharsetUtils.reencode(disposition, charset) : result;
            } else if (Build.VERSION.SDK_INT < 15) {
                disposition = CharsetUtils.reencodeLegacy(disposition, charset);
            } else {
                disposition = CharsetUtils.reencode(disposition, charset);
            }
        }
        try {
            if (!TextUtils.isEmpty(disposition)) {
                String result = URLDecoder.decode(disposition, "UTF-8");
                int startIndex = result.indexOf("filename=");
                if (startIndex != -1 && "filename=".length() + startIndex < result.length()) {
                    int start = "filename=".length() + startIndex;
                    // One quote after "filename=" and one quote at the very end of the whole
                    // string are removed. For example, attachment; filename="a.pdf" yields a.pdf.
                    if (result.charAt(start) == '\"') {
                        start++;
                    }
                    int end = result.length();
                    if (result.charAt(end - 1) == '\"') {
                        end--;
                    }
                    String fileName = lastPathSegment(result.substring(start, end));
                    // A semicolon left in the name, as in filename="a.pdf"; size=3, means more
                    // parameters followed, so generateFileName decides instead.
                    if (fileName.split(";").length > 1) {
                        return UrlHelper.generateFileName(url, disposition, mimeType);
                    }
                    String urlFileName = UrlUtils.getFileNameFromUrl(url);
                    // The header name wins if it has a dot, or if the URL gives no name or a name
                    // without a dot. For example, header "report" with URL name "r.pdf" yields
                    // "r.pdf".
                    if (!TextUtils.isEmpty(fileName) && (fileName.lastIndexOf(46) >= 0 || (TextUtils.isEmpty(urlFileName) || urlFileName.lastIndexOf(46) < 0))) {
                        return fileName;
                    }
                    if (!TextUtils.isEmpty(urlFileName)) {
                        return urlFileName;
                    }
                }
            }
            // The next fallback is a "filename" query parameter, URL-decoded and cut after its
            // last '/'. A value ending in '/' is skipped, and a decode failure only prints and
            // falls through.
            String tmpFileName = Uri.parse(url).getQueryParameter("filename");
            if (!TextUtils.isEmpty(tmpFileName)) {
                String decodedName = URLDecoder.decode(tmpFileName, "UTF-8");
                if (!decodedName.endsWith("/")) {
                    int index = decodedName.lastIndexOf(47) + 1;
                    if (index >= 0) {
                        return decodedName.substring(index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UrlHelper.generateFileName(url, disposition, mimeType);
    }

    /**
     * This returns the part after the last '/' or '\'. "." and ".." become empty so callers treat
     * them as no name and fall back.
     */
    private static String lastPathSegment(String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String segment = name.substring(index + 1);
        if (".".equals(segment) || "..".equals(segment)) {
            return "";
        }
        return segment;
    }

    public static String fixDownloadPath(String filePath, boolean needDelete) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                String fileName = FileUtils.getFileName(filePath);
                if (TextUtils.isEmpty(fileName)) {
                    fileName = UrlUtils.getFileNameFromUrl(filePath);
                }
                // An existing file keeps its path and is deleted only when needDelete is set. A
                // missing file whose parent is absent or unwritable moves to the default download
                // directory under the same name, unless that directory cannot be created or
                // written.
                if (file.exists()) {
                    if (needDelete) {
                        file.delete();
                    }
                } else if (!file.getParentFile().exists() || !file.getParentFile().canWrite()) {
                    File saveDir = new File(AppSettings.getInstance().getDefaultDownloadDir());
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    if (!saveDir.exists() || !saveDir.canWrite()) {
                        return filePath;
                    }
                    filePath = new File(saveDir, fileName).getAbsolutePath();
                }
            } catch (Exception e) {
                AppLogger.errorWithCrashSave("DownloadUtils", "fixDownloadPath", e);
            }
        }
        return filePath;
    }
}
