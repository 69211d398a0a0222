/*
 * Manages one loading background image. Both onRefresh and loadBackground download it while the
 * window has not ended. loadBackground also checks whether the config is in effect and the file is
 * on disk; if so, it loads the image at screen size and hands the bitmap to IconRefreshManager
 * through LoadingBgImageListener.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

public class LoadingBgConfig extends BaseCloudConfig {

    private String url;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            url = null;
        } else {
            url = jsonObject.optString("url");
        }
    }

    @Override
    public String getConfigKey() {
        return "loading_bg";
    }

    @Override
    public void onRefresh(Handler handler) {
        if (isWithinTimeRange()) {
            // downloadImage does not check for an existing file first, unlike
            // downloadImageIfAbsent.
            ConfigUtils.downloadImage(SdkParams.getContext(), getUrl());
        }
    }

    /**
     * 获取图片地址
     */
    public String getUrl() {
        return url;
    }

    public void loadBackground() {
        if (isWithinTimeRange()) {
            ConfigUtils.downloadImage(SdkParams.getContext(), url);
        }
        // Readiness is checked after the download call; if the file is not on disk yet, nothing is
        // shown on this call.
        if (isEffective() && !TextUtils.isEmpty(url) && ConfigUtils.isImageReady(url)) {
            final String path = DownloadManager.getInstance().getDownloadedFile(url);
            int screenwidth = BrightnessUtils.getScreenWidth(SdkParams.getContext());
            int screenheight = BrightnessUtils.getScreenHeight(SdkParams.getContext());
            String fileUri = ImageScheme.FILE.wrap(path);
            // The target size is the screen width and height, with FIT_INSIDE scaling.
            ImageLoadOptions options = new ImageLoadOptions(fileUri, new ImageSize(screenwidth, screenheight), ScaleType.FIT_INSIDE);
            ImageLoader.getInstance().displayImage(fileUri, options, new LoadingBgImageListener(this));
        }
    }

}
