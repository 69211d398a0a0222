package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.expressbrowser.BrowserActivity;

/** Opens addresses in the browser and prepares news links for sharing. */
public class BrowserHelper {

    /**
     * Sends the address to BrowserActivity; newTab opens it in a new tab. Returns false when the
     * activity could not be started.
     */
    public static boolean openUrlInBrowser(Context context, String url, boolean newTab) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(url)) {
            intent.setData(Uri.parse(url));
        }
        intent.putExtra("create_new_tab", newTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getMimeType(String path) {
        String type = FileUtils.getMimeType(path);
        return type != null ? type : "image/*";
    }

    /** A news page of so.com, whose share links carry the share target. */
    public static boolean isNewsSoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("m.news.so.com") || host.equals("news.so.com"));
    }

    /** The url with the share target added as its src parameter. */
    public static String appendShareParam(String url, String channel) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(channel)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("src", channel).build().toString();
    }
}
