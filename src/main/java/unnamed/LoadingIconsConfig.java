/*
 * Manages an ordered set of refresh icon images. parseJson reads their URLs, and downloadMaterials
 * fetches any not yet on disk while the window has not ended. syncIcons acts once the config is in
 * effect and each valid URL has a file: it decodes them in order and publishes the list through
 * IconRefreshManager.setBitmapSeries, which notifies listeners. onRefresh only triggers the
 * download step, so showing the icons waits for a syncIcons call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingIconsConfig extends BaseCloudConfig {

    /**
     * Null after a null section. Entries may be "" or fail the URL check; both are skipped by the
     * download and readiness checks.
     */
    private String[] iconUrls;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            iconUrls = null;
        } else {
            JSONArray array = jsonObject.optJSONArray("urls");
            // A missing or empty "urls" array leaves iconUrls as it was, so earlier URLs survive
            // such an update.
            if (array != null && array.length() != 0) {
                iconUrls = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    try {
                        iconUrls[i] = array.optString(i);
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

    @Override
    public String getConfigKey() {
        return "loading_icons";
    }

    @Override
    public void onRefresh(Handler handler) {
        downloadMaterials();
    }

    public void syncIcons() {
        boolean isTimeHit = isEffective();
        Logger.get(ErrorTypes.REFRESH_ICONS).log("RefreshIconsConfig", "#syncIcons : isTimeHit = " + isTimeHit);
        downloadMaterials();
        // isAllDownloaded returns true for a null or empty array, hence the separate null and
        // length checks.
        if (isTimeHit && this.iconUrls != null && this.iconUrls.length > 0 && isAllDownloaded()) {
            List<Bitmap> bitmapList = new ArrayList<Bitmap>();
            for (int i = 0; i < this.iconUrls.length; i++) {
                String filePath = DownloadManager.getInstance().getDownloadedFile(this.iconUrls[i]);
                Logger.get(ErrorTypes.REFRESH_ICONS).log("RefreshIconsConfig", "#syncIcons : getDownloadedFile === fileUrl = " + this.iconUrls[i] + ", filePath = " + filePath);
                // Decoding happens on the calling thread, one file per URL.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                Logger.get(ErrorTypes.REFRESH_ICONS).log("RefreshIconsConfig", "#syncIcons : decodeFile === >>> >>> fileUrl = " + this.iconUrls[i] + ", filePath = " + filePath);
                // Files that fail to decode are dropped, so the series can be shorter than
                // iconUrls. For example, three URLs with one bad file publish two bitmaps.
                if (bitmap != null) {
                    bitmapList.add(bitmap);
                }
            }
            // An empty list is not published, so isSeriesReady and the listeners are left
            // untouched.
            if (bitmapList.size() > 0) {
                Logger.get(ErrorTypes.REFRESH_ICONS).log("RefreshIconsConfig", "#syncIcons : setRefreshBitmapSeries");
                IconRefreshManager.setBitmapSeries(bitmapList);
            }
        }
    }

    /**
     * Only non-empty, valid URLs are checked, so invalid entries do not block readiness.
     */
    private boolean isAllDownloaded() {
        boolean isDownloaded = true;
        if (this.iconUrls != null && this.iconUrls.length > 0) {
            for (int i = 0; i < this.iconUrls.length; i++) {
                String url = this.iconUrls[i];
                if (!TextUtils.isEmpty(url) && FileNameUtils.isValidUrl(url)) {
                    String path = DownloadManager.getInstance().getDownloadedFile(url);
                    if (TextUtils.isEmpty(path) || !DownloadManager.getInstance().fileExists(path)) {
                        isDownloaded = false;
                    }
                }
            }
        }
        return isDownloaded;
    }

    /**
     * 悄无声息的拉取所有图标素材，静默下载
     */
    public void downloadMaterials() {
        final boolean couldDownload = isWithinTimeRange();
        Logger.get(ErrorTypes.REFRESH_ICONS).log("RefreshIconsConfig", "#downloadMaterials : isTimeValid = " + couldDownload);
        // Outside the window nothing is fetched, even when URLs are present.
        if (!couldDownload) {
            return;
        }
        String[] urls = this.iconUrls;
        if (urls == null) {
            return;
        }
        // A valid URL is downloaded again when it has no recorded file or its recorded file no
        // longer exists.
        for (String url : urls) {
            if (!FileNameUtils.isValidUrl(url)) {
                continue;
            }
            final String path = DownloadManager.getInstance().getDownloadedFile(url);
            // 文件已下载过就不需要再下载了
            if (TextUtils.isEmpty(path) || !DownloadManager.getInstance().fileExists(path)) {
                ConfigUtils.downloadImage(SdkParams.getContext(), url);
            }
        }
    }
}
