/*
 * Opens a file path with an external app by picking a MIME type from the extension, falling back
 * to suffix rules, and sending an ACTION_VIEW intent. Certificate types go instead to the system
 * KeyChain install intent. A FileReadTask posted to ThreadPoolManager fills in the certificate
 * bytes before ActivityCallback starts that intent. Some suffixes skip intents and open as
 * shortcuts through ShareUtils.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.security.KeyChain;
import android.text.TextUtils;

import com.qihoo.webkit.MimeTypeMap;

import java.util.HashMap;

/**
 * utils for opening files with the apps of the os.
 *
 */
public class MimeIntentLauncher {
    /**
     * Maps certificate MIME types to the extra name under which FileReadTask attaches the file
     * bytes. A type missing from this map is not treated as a certificate.
     */
    private static HashMap<String, String> CERT_MIME_TYPES = new HashMap<String, String>();

    static {
        CERT_MIME_TYPES.put("application/x-x509-user-cert", "CERT");
        CERT_MIME_TYPES.put("application/x-x509-ca-cert", "CERT");
        CERT_MIME_TYPES.put("application/pkix-cert", "CERT");
        CERT_MIME_TYPES.put("application/x-pkcs12", "PKCS12");
    }

    /**
     * Case-sensitive, unlike the FileOpener2 version, so openFile passes a lowercased path. The
     * patterns here have no dot, so both "x.rm" and "farm" match "rm".
     */
    public static boolean endsWithAny(String fileName, String[] extensions) {
        boolean ret = false;
        if (!TextUtils.isEmpty(fileName)) {
            for (int i = 0; i < extensions.length; i++) {
                if (fileName.endsWith(extensions[i])) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    public static void openFile(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
            String extension = ShareUtils.getExtension(path);

            MimeTypeMap map = MimeTypeMap.getSingleton();
            String mime = map.getMimeTypeFromExtension(extension);
            if (mime == null) {
                String lowPath = path.toLowerCase();
                if (endsWithAny(lowPath, new String[]{
                        "360html", ".webarchivexml"
                })) {
                    // Returns at once, skipping the intent and the error toast.
                    ShareUtils.openShortcut(context, "file:///" + path);
                    return;
                } else if (endsWithAny(lowPath, new String[]{
                        "dzq"
                })) {
                    ShareUtils.openShortcut(context, "file:///" + path, true);
                    return;
                } else if (endsWithAny(lowPath, new String[]{
                        "mp3", "wav", "wma", "m4a"
                })) {
                    mime = "audio/*";
                } else if (endsWithAny(lowPath, new String[]{
                        "mp4", "flv", "rmvb", "rm", "mkv", "wmv"
                })) {
                    mime = "video/*";
                } else if (endsWithAny(lowPath, new String[]{
                        "apk"
                })) {
                    mime = "application/vnd.android.package-archive";
                } else if (endsWithAny(lowPath, new String[]{
                        "html", "htm", "xhtml"
                })) {
                    mime = "text/html";
                } else if (endsWithAny(lowPath, new String[]{
                        "jpg", "jpeg", "png", "bmp", "gif"
                })) {
                    mime = "image/*";
                } else if (endsWithAny(lowPath, new String[]{
                        "pdf"
                })) {
                    mime = "application/pdf";
                } else if (endsWithAny(lowPath, new String[]{
                        "txt", "log", "dat"
                })) {
                    mime = "text/plain";
                } else if (endsWithAny(lowPath, new String[]{
                        "chm"
                })) {
                    mime = "application/x-chm";
                } else if (endsWithAny(lowPath, new String[]{
                        "doc", "docx"
                })) {
                    mime = "application/msword";
                } else {
                    mime = "text/*";
                }
            }

            try {
                Uri data = FileUriHelper.getInstance(context).toUri(path);
                // Certificates are not launched here. installCertificate reads the file in a
                // posted task, and ActivityCallback then starts the install or shows a failure.
                if (isCertMimeType(mime, path)) {
                    installCertificate(data, mime, path, new ActivityCallback(context));
                } else {
                    myIntent.setDataAndType(data, mime);
                    // NEW_TASK is needed because the given context need not be an Activity.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.putExtra("filemanager", true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Grant temporary read and write access to the content URI
                        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        myIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    context.startActivity(myIntent);
                }

            } catch (Exception e) {
                // Reached when URI conversion or startActivity throws, including when no app
                // handles the intent.
                ToastManager.getInstance().show(context, R.string.no_application_can_support);
                e.printStackTrace();
            }
        }
    }

    private static boolean isCertMimeType(String mimeType, String filePath) {
        // An exact, case-sensitive key lookup; a null or empty type gives false.
        return !TextUtils.isEmpty(mimeType) ? !TextUtils.isEmpty(CERT_MIME_TYPES.get(mimeType)) : false;
    }

    /**
     * Returns "" for a null or empty type, the mapped name for a known type after lowercasing, and
     * null for an unknown one. Callers test with TextUtils.isEmpty, so "" and null both mean no
     * certificate.
     */
    static String getCertType(String mimeType) {
        String cert = "";
        try {
            if (!TextUtils.isEmpty(mimeType)) {
                mimeType = mimeType.toLowerCase();
                cert = CERT_MIME_TYPES.get(mimeType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cert;
    }

    /**
     * Builds the install intent first and leaves FileReadTask to attach the bytes and invoke the
     * callback, so the file read happens inside the posted task.
     */
    private static void installCertificate(Uri fileUri, String certMimeType, String certFilePath, OpenCallback callback) {
        Intent intent = KeyChain.createInstallIntent();
        intent.setDataAndType(fileUri, certMimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("filemanager", true);
        FileReadTask runnable = new FileReadTask(certFilePath, certMimeType, intent, callback);
        ThreadPoolManager.getInstance().post(runnable);
    }

}
