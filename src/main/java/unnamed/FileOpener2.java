/*
 * Opens a local file according to its name's extension. Images go to KantuModeActivity, videos go
 * to the system viewer or this app's VideoPlayActivity, and HTML-type files go to a browser
 * activity in another package. A single shared instance comes from InstanceHolder. open stores the
 * application context that the launch helpers use, so they must be reached through open. Each
 * helper catches its own exceptions and reports a boolean, where true means only that
 * startActivity returned. Separate helpers classify MIME type strings and map them to extensions.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.expressbrowser.kantumode.KantuModeActivity;
import com.qihoo.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Arrays;

public class FileOpener2 {
    /**
     * Extensions are lowercase with a leading dot because endsWithAny lowercases only the file
     * name.
     */
    private static final String[] IMAGE_EXTENSIONS = new String[]{".png", ".jpg", ".jpeg", ".bmp", ".gif", ".tif", ".webp"};
    private static final String[] VIDEO_EXTENSIONS = new String[]{".mp4", ".mkv", ".avi", ".asf", ".f4v", ".flv", ".mpeg", ".mpg", ".mov", ".m3u8", ".rm", ".rmvb", ".ts", ".wmv", ".3gp", ".vdat"};
    /**
     * A subset of VIDEO_EXTENSIONS that is handed to the system video viewer. The rest (.mp4,
     * .mpeg, .mpg, .wmv and .3gp) go to VideoPlayActivity.
     */
    private static final String[] NATIVE_VIDEO_EXTENSIONS = new String[]{".mkv", ".avi", ".asf", ".f4v", ".flv", ".mov", ".m3u8", ".rm", ".rmvb", ".ts", ".vdat"};
    private static final String[] HTML_EXTENSIONS = new String[]{".html", ".htm", ".mht", ".xml"};

    private Context mContext;

    public static FileOpener2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    FileOpener2() {
    }

    /**
     * Checks image, then video, then HTML, and the first match wins; a path matching none returns
     * false without launching anything. Storing the application context keeps the shared instance
     * from holding an Activity.
     */
    public boolean open(Context context, String filePath, boolean show_file_parent_folder) {
        boolean result = false;
        mContext = context.getApplicationContext();
        try {
            if (isImage(filePath)) {
                result = openInKantuMode(filePath, show_file_parent_folder);
            } else if (isVideo(filePath)) {
                result = playVideo(filePath);
            } else if (isHtml(filePath)) {
                result = openInBrowser(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean isOpenable(String filePath) {
        return isImage(filePath) || isVideo(filePath) || isHtml(filePath);
    }

    public boolean isImage(String filePath) {
        return endsWithAny(filePath, IMAGE_EXTENSIONS);
    }

    private boolean isVideo(String filePath) {
        return endsWithAny(filePath, VIDEO_EXTENSIONS);
    }

    private boolean isNativeVideo(String filePath) {
        return endsWithAny(filePath, NATIVE_VIDEO_EXTENSIONS);
    }

    public boolean isHtml(String filePath) {
        return endsWithAny(filePath, HTML_EXTENSIONS);
    }

    /**
     * Indicates whether the specified mime type is a text, image or video type
     *
     * @param mimeType The mimetype to check
     * @return Whether the mimetype is a text, image or video type
     */
    public boolean isMediaMimeType(String mimeType) {
        // The TextUtils.isEmpty guard comes first, so the helpers below, which call toLowerCase,
        // never see null.
        return !TextUtils.isEmpty(mimeType) && (isTextMimeType(mimeType) || isImageMimeType(mimeType) || isVideoMimeType(mimeType));
    }

    /**
     * Indicates whether the specified mime type is an image type
     *
     * @param mimeType The mimetype to check
     * @return Whether the mimetype is an image type
     */
    private static boolean isImageMimeType(String mimeType) {

        String[] MIME_TYPE_IMAGE = new String[]{
                "image/bmp",
                "image/gif",
                "image/jpeg",
                "image/jpg",
                "image/png",
                "image/tif",
                "image/tiff",
                "image/webp",
                "image/*"};

        // Exact match after lowercasing, so "IMAGE/PNG" is accepted but "image/svg+xml" is not.
        return (Arrays.asList(MIME_TYPE_IMAGE).contains(mimeType.toLowerCase()));
    }

    /**
     * Indicates whether the specified mime type is a text related type
     *
     * @param mimeType The mimetype to check
     * @return Whether the mimetype is a text related type
     */
    private static boolean isTextMimeType(String mimeType) {

        String[] MIME_TYPE_TEXT = new String[]{
                "text/plain",
                "text/html",
                "text/xml",
                "application/xhtml+xml",
                "application/vnd.wap.xhtml+xml",
                "application/epub+zip"
        };

        return (Arrays.asList(MIME_TYPE_TEXT).contains(mimeType.toLowerCase()));
    }

    /**
     * Returns null for a null or empty type. Otherwise it asks MimeTypeMap, and for "image/jpg" in
     * any case it falls back to "jpg" when the map gives no extension.
     */
    public static String getExtensionFromMimeType(String mimetype) {
        String result = null;
        if (!TextUtils.isEmpty(mimetype)) {
            result = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
            if (TextUtils.isEmpty(result) && ("image/jpg").equals(mimetype.toLowerCase())) {
                result = "jpg";
            }
        }

        return result;
    }

    /**
     * Indicates whether the specified mime type is a video type
     *
     * @param mimeType The mimetype to check
     * @return Whether the mimetype contains "video"
     */
    private static boolean isVideoMimeType(String mimeType) {
        // A substring test, so any type containing "video", such as "video/mp4", counts.
        return mimeType.toLowerCase().contains("video");
    }

    /**
     * Indicates whether the lower-cased file name ends with one of the given extensions
     *
     * @param fileName The file name to check
     * @param extensions The extensions to look for
     * @return Whether the file name ends with one of the extensions
     */
    public static boolean endsWithAny(String fileName, String[] extensions) {
        // A null or empty name returns false. For example, "Clip.MP4" lowercases to "clip.mp4" and
        // matches ".mp4"; extensions must already be lowercase to match.
        boolean ret = false;
        if (!TextUtils.isEmpty(fileName)) {
            for (int i = 0; i < extensions.length; i++) {
                if (fileName.toLowerCase().endsWith(extensions[i])) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    private boolean openInKantuMode(String filePath, boolean show_file_parent_folder) {
        boolean result = false;
        try {
            // The result is set before launching, so a thrown exception is the only way to return
            // false.
            result = true;
            Intent intent = new Intent(mContext, KantuModeActivity.class);
            // NEW_TASK is required because mContext is the application context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("from", "file_connect");
            if (AssetsHelper.CONTENT.matches(filePath)) {
                intent.putExtra("url", filePath);
            } else {
                intent.putExtra("url", filePath.startsWith("file://") ? filePath.replace("file://", "") : filePath);
            }
            // The extra holds the inverse of the argument.
            intent.putExtra("show_file_parent_folder", !show_file_parent_folder);

            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private boolean playVideo(String filePath) {
        boolean result = true;
        try {
            if (!filePath.startsWith("file://")) {
                filePath = "file://" + filePath;
            }
            if (isNativeVideo(filePath)) {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setDataAndType(Uri.parse(filePath), "video/*");
                mContext.startActivity(it);
            } else {
                ArrayList<String> videoList = new ArrayList<>();
                videoList.add(filePath);

                // An explicit intent to an activity named by string in this app's own package. It
                // carries the file as a one-item playlist, with playback options as extras.
                Intent intent = new Intent("cmd_video_play");
                intent.setClassName(mContext.getPackageName(), "com.qihoo.webvideo.VideoPlayActivity");

                intent.putExtra("param_array_video_list", videoList);
                intent.putExtra("param_boolean_local_play", true);
                intent.putExtra("param_boolean_seekable", true);
                intent.putExtra("param_boolean_iscrack", false);
                intent.putExtra("param_boolean_needconvert", false);
                intent.putExtra("param_boolean_isad", false);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private boolean openInBrowser(String filePath) {
        boolean result;
        try {
            result = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the named package is not installed, startActivity throws
            // ActivityNotFoundException, which is caught and reported as false.
            intent.setClassName("com.qihoo.expressbrowser", "com.qihoo.expressbrowser.BrowserActivity");
            intent.setData(Uri.parse((filePath.startsWith("file://")) ? filePath : "file://" + filePath));
            mContext.startActivity(intent);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }
}
