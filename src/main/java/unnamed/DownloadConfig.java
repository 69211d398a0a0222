package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The app download advertised by a video ad scene, as the cloud config sends it (the "data"
 * object, field names as keys) and as it is cached in the preferences.
 */
public class DownloadConfig implements ConfigSource {
    public int scene;
    public int subscene;
    public int rootScene;
    public int rootSubscene;

    public String primaryKey;
    public String subKey;
    public String adsId;
    public String positionId;
    public String serverId;

    public String appName;
    public String packageName;
    public String className;
    public String intentAction;
    public String targetAction;
    public String targetClassName;
    public String versionName;
    public int versionCode;
    public long size;
    public String desc;
    public String shortDesc;
    public String iconUrl;
    public String fileUrl;
    public String downloadUrl;
    public String fileMd5;
    public String signatureMd5;

    public String downloadButtonText;
    public String installButtonText;
    public String installingButtonText;
    public String openButtonText;
    public String downloadText;
    public String downloadingText;
    public String installText;
    public String installingText;
    public String openText;
    public String relateText;
    public String installTip;
    public String toastText;
    public String toastMessage;

    public boolean enabled;
    public boolean showBusiness;
    public boolean showDownloadAppName;
    public boolean silentDownload;
    public boolean preDownload;
    public boolean autoDownload;
    public boolean rootInstall;
    public boolean local;
    /** The button opens the ad instead of downloading the app. */
    public boolean noDownload;
    /** The download progress shows in a bar under the button. */
    public boolean progressBar;

    /** Seconds of one period of the relate-video counter. */
    public long relateInterval;
    /** Relate rows allowed within one period. */
    public long relateMaxCount;
    /** List position of the relate row. */
    public int relatePosition;

    public static DownloadConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, DownloadConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowBusiness() {
        return showBusiness;
    }

    public boolean isShowDownloadAppName() {
        return showDownloadAppName;
    }

    public boolean isSilentDownload() {
        return silentDownload;
    }

    public boolean isPreDownload() {
        return preDownload;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public boolean isRootInstall() {
        return rootInstall;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isNoDownload() {
        return noDownload;
    }

    public boolean hasProgressBar() {
        return progressBar;
    }

    public boolean isAppInstalled() {
        Context context = SdkParams.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean matchesPosition(int position) {
        return position == relatePosition;
    }

    public boolean isRelateVisible(int position) {
        return enabled && matchesPosition(position);
    }

    /** Whether the relate row may still show in the current period. */
    public boolean isRelateDone() {
        return VideoAdManager.getInstance().getRelateDoCount() < relateMaxCount;
    }
}
