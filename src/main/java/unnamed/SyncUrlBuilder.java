/*
 * Builds the URLs and form parameters for whole-file profile sync; nothing here sends a request.
 * Upload and download URLs carry the same device and version identifiers. The ForHost variants
 * take a retry counter that selects one of four host names. The parameter builders normalise empty
 * md5 values and put them in a map together with the user's cookie.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class SyncUrlBuilder {

    /**
     * filetype 1 maps to 2 in the URL and any other value maps to 6. favCount is passed before
     * fileSize to match favcount preceding filesize in the template. usercenter_version is always
     * 2.
     */
    public static String buildUploadUrl(UserAccount user, int filetype, int fileSize, int favCount, String vtguid) {
        return String.format(
                "https://profile.sync.example/upload.php?filetype=%d&favcount=%d&filesize=%d&module_version=1.0&qid=%s"
                        + "&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s",
                filetype == 1 ? 2
                        : 6, favCount, fileSize, user.getQid(), ScreenUtils.getMid(),
                ScreenUtils.getGuid(), ScreenUtils.getAppVersionName(), 2, vtguid);
    }

    /**
     * tryTimes selects the host. 0 delegates to buildUploadUrl, and 1 uses the same profile host.
     * 2 to 4 use profile1 to profile3. Any other value, negatives included, throws. Example:
     * tryTimes 3 formats the profile2 template with the same arguments.
     */
    public static String buildUploadUrlForHost(int tryTimes, UserAccount user, int filetype, int fileSize, int favCount,
            String vtguid) throws Exception {
        String uploadUrl = "";
        if (tryTimes == 0) {
            uploadUrl = buildUploadUrl(user, filetype, fileSize, favCount, vtguid);
        } else {
            String baseUploadUrl = "";
            if (tryTimes == 1) {
                baseUploadUrl = "https://profile.sync.example/upload.php?filetype=%d&favcount=%d&filesize=%d&module_version=1.0&qid=%s&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s";
            } else if (tryTimes == 2) {
                baseUploadUrl = "https://profile1.sync.example/upload.php?filetype=%d&favcount=%d&filesize=%d&module_version=1.0&qid=%s&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s";
            } else if (tryTimes == 3) {
                baseUploadUrl = "https://profile2.sync.example/upload.php?filetype=%d&favcount=%d&filesize=%d&module_version=1.0&qid=%s&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s";
            } else if (tryTimes == 4) {
                baseUploadUrl = "https://profile3.sync.example/upload.php?filetype=%d&favcount=%d&filesize=%d&module_version=1.0&qid=%s&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s";
            } else {
                throw new Exception("error retryCount");
            }

            if (TextUtils.isEmpty(baseUploadUrl)) {
                throw new Exception("error base Url");
            }

            // Argument order must match the template, which puts favcount before filesize, the
            // reverse of the parameter order.
            uploadUrl = String.format(baseUploadUrl, filetype == 1
                    ? 2 : 6, favCount, fileSize,
                    user.getQid(), ScreenUtils.getMid(), ScreenUtils.getGuid(), ScreenUtils.getAppVersionName(),
                    2, vtguid);
        }
        return uploadUrl;
    }

    /**
     * Uses the same identifiers and filetype mapping as the upload URL, without the count or size.
     */
    public static String buildDownloadUrl(UserAccount user, int filetype, String vtguid) {
        String downloadUrl = String.format(
                "https://profile.sync.example/download.php?filetype=%d&module_version=1.0&qid=%s&mid=%s&guid=%s"
                        + "&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s",
                filetype == 1 ? 2
                        : 6, user.getQid(), ScreenUtils.getMid(), ScreenUtils.getGuid(),
                ScreenUtils.getAppVersionName(), 2, vtguid);

        return downloadUrl;
    }

    /**
     * Host selection follows buildUploadUrlForHost: 0 and 1 give profile, 2 to 4 give profile1 to
     * profile3, and anything else throws.
     */
    public static String buildDownloadUrlForHost(int tryTimes, UserAccount user, int filetype, String vtguid)
            throws Exception {
        String downloadUrl = "";
        if (tryTimes == 0) {
            downloadUrl = buildDownloadUrl(user, filetype, vtguid);
        } else {
            String baseDownUrl = "";
            if (tryTimes == 1) {
                baseDownUrl = "https://profile.sync.example/download.php?filetype=%d&module_version=1.0&qid=%s&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s";
            } else if (tryTimes == 2) {
                baseDownUrl = "https://profile1.sync.example/download.php?filetype=%d&module_version=1.0&qid=%s&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s";
            } else if (tryTimes == 3) {
                baseDownUrl = "https://profile2.sync.example/download.php?filetype=%d&module_version=1.0&qid=%s&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s";
            } else if (tryTimes == 4) {
                baseDownUrl = "https://profile3.sync.example/download.php?filetype=%d&module_version=1.0&qid=%s&mid=%s&guid=%s&main_version=%s&usercenter_version=%s&pid=examplephone&cf=8&vt_guid=%s";
            } else {
                throw new Exception("error retryCount");
            }

            if (TextUtils.isEmpty(baseDownUrl)) {
                throw new Exception("error base Url");
            }

            downloadUrl = String.format(baseDownUrl, filetype == 1
                    ? 2 : 6, user.getQid(),
                    ScreenUtils.getMid(), ScreenUtils.getGuid(), ScreenUtils.getAppVersionName(),
                    2, vtguid);
        }

        return downloadUrl;
    }

    /**
     * Null or empty md5 values become empty strings. t carries the raw cookie, not the encoded
     * cookie used by the increment URLs. data holds the File object itself, so the map values are
     * of mixed types.
     */
    public static HashMap<String, Object> buildUploadParams(UserAccount user, String last_server_md5, String local_md5,
            File file) {
        if (TextUtils.isEmpty(last_server_md5)) {
            last_server_md5 = "";
        }

        if (TextUtils.isEmpty(local_md5)) {
            local_md5 = "";
        }

        HashMap<String, Object> uploadParams = new HashMap<String, Object>();
        uploadParams.put("local_md5", local_md5);
        uploadParams.put("last_server_md5", last_server_md5);
        uploadParams.put("t", user.getCookie());
        uploadParams.put("data", file);

        return uploadParams;
    }

    /**
     * A null or empty md5 is sent as the literal nomd5, whereas the upload params use an empty
     * string.
     */
    public static HashMap<String, String> buildDownloadParams(UserAccount user, String last_server_md5) {
        if (TextUtils.isEmpty(last_server_md5)) {
            last_server_md5 = "nomd5";
        }
        HashMap<String, String> downloadParams = new HashMap<String, String>();
        downloadParams.put("last_server_md5", last_server_md5);
        downloadParams.put("t", user.getCookie());
        return downloadParams;
    }
}
