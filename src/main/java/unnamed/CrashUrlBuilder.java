/*
 * Builds the GET URLs for the two upload steps: one carrying a crash report's fields as query
 * parameters, and one naming a dump by the id the server returned. Each URL ends with a cverify
 * parameter, an MD5 over its values in a fixed order plus a fixed suffix.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class CrashUrlBuilder {

    public static String buildCrashUrl(CrashReport crashReport){
        String url = "http://crash-reports.example/interface/crashinfo";
        Uri.Builder builder = Uri.parse(url).buildUpon();

        String process_type = crashReport.getProcessType();
        builder.appendQueryParameter("process_type",process_type);

        String version = crashReport.getVersionName();
        builder.appendQueryParameter("version",version);

        String crash_type = crashReport.getCrashType();
        builder.appendQueryParameter("crash_type",crash_type);

        String first_crash_version = crashReport.getVersionCode();
        builder.appendQueryParameter("first_crash_version",first_crash_version);

        String first_crash_offset =  crashReport.getVersionName();
        builder.appendQueryParameter("first_crash_offset",first_crash_offset);

        String more_crash_name = encodeCrashMessage(crashReport);
        builder.appendQueryParameter("more_crash_name",more_crash_name);

        String more_crash_version = crashReport.getStartTime();
        builder.appendQueryParameter("more_crash_version",more_crash_version);

        String  more_crash_offset = crashReport.getCrashTime();
        builder.appendQueryParameter("more_crash_offset",more_crash_offset);

        String mid = crashReport.getMid();
        builder.appendQueryParameter("mid",mid);

        String system_version= crashReport.getSdk();
        builder.appendQueryParameter("system_version",system_version);

        String src = "22";
        builder.appendQueryParameter("src",src);

        // The hash covers the values in the order they are appended, before Uri.Builder encodes
        // them; a null getter result adds the text "null" to this string.
        String cverify = process_type + version + crash_type + first_crash_version
                + first_crash_offset + more_crash_name + more_crash_version + more_crash_offset
                + mid + system_version + "mse-verify.example";
        cverify = Md5Util.md5(cverify);
        builder.appendQueryParameter("cverify",cverify);

        return builder.build().toString();
    }

    /**
     * For a Java crash the stack trace is URL-encoded and cut to 90 characters, so 150 encoded
     * characters keep the first 90; an empty trace is returned as it is, a native crash sends its
     * tag instead, and any exception yields the text "null".
     */
    private static String encodeCrashMessage(CrashReport crashReport){
        String crashMessage;
        try {
            if (!crashReport.isNativeCrash()) {
                crashMessage = crashReport.getStackTrace();
                if (!TextUtils.isEmpty(crashMessage)) {
                    int len;
                    // appendQueryParameter encodes this value again, so the URL carries it encoded
                    // twice while cverify hashes the once-encoded text.
                    String encodedMessage = URLEncoder.encode(crashMessage);
                    len = (encodedMessage.length() > 90) ? 90 : encodedMessage.length();
                    crashMessage = encodedMessage.substring(0, len);
                }
            } else {
                crashMessage = crashReport.getTag();
            }
        } catch (Exception e) {
            crashMessage = "null";
        }
        return crashMessage;
    }

    /**
     * path is only hashed together with the id and never sent; uploadDump passes the crash file's
     * JSON content here.
     */
    public static String buildDumpUrl(String path,String id){
        String url = "http://crash-reports.example/interface/dumpinfo";
        Uri.Builder builder = Uri.parse(url).buildUpon();

        builder.appendQueryParameter("src","22");
        builder.appendQueryParameter("id",id);
        String toMD5 = path + id + "mse-verify.example";
        String md5Str = Md5Util.md5(toMD5);
        builder.appendQueryParameter("cverify",md5Str);

        return builder.build().toString();
    }
}
