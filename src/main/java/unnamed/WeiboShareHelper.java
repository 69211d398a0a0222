/*
 * Checks whether the Weibo app is installed and starts a Weibo share. A remote image is downloaded
 * first by WeiboImageCallback, which then opens WeiboShareOpen; all other shares open it at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.share.sinaweibo.WeiboShareOpen;

import java.util.List;
import java.util.Locale;

public class WeiboShareHelper {
    public static boolean isWeiboInstalled(Context context) {
        context = context.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        if (null != pm) {
            // Scans every installed package and compares lower-cased names, so the cost grows with
            // the number of installed apps.
            List<PackageInfo> pis = pm.getInstalledPackages(0);
            for (PackageInfo item : pis) {
                if ("com.sina.weibo".equals(item.packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void shareToWeibo(Context context, ShareData data) {
        String path = data.getImgPath();
        // && binds tighter than ||, so this reads as "empty, or neither http nor https". Such
        // paths open the share activity directly.
        if(TextUtils.isEmpty(path) || !path.startsWith("http://") && !path.startsWith("https://")){
            Intent intent = new Intent(context, WeiboShareOpen.class);
            data.writeToIntent(intent);
            context.startActivity(intent);
            return;
        }
        AsyncDownloadTask task = new WeiboImageCallback(data,context);
        // The download skips the HTTP cache and runs asynchronously. The callback later starts
        // WeiboShareOpen with this same context.
        CacheRequestHelper.postAsync(new HttpRequestBuilder().setUrl(path).setNoStore().setCallback(task).setAsync().build());
    }
}
