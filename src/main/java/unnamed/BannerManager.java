/*
 * Serves one BannerAd to the banner UI. The constructor builds it from the stored "banner" cloud
 * data, updateConfig re-parses new config, setAd passes ads on, and loadBitmap decodes banner
 * images from local files. The impression, visibility and dismiss callbacks do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BannerManager implements IBannerProvider {

    private BannerAd bannerAd = null;

    BannerManager() {
        String config = CloudConfigLoader.getCloudData(AppContext2.getContext(), "banner");
        bannerAd = new BannerAd();
        bannerAd.parseConfig(config);
    }

    @Override
    public void onBannerImpression(String bid) {
    }

    @Override
    public void onVisibilityChanged(String bid, boolean isShown) {
    }

    public boolean isBannerAvailable() {
        // Only a banner whose type is 1 counts as available here.
        return bannerAd != null && bannerAd.isSingleType();
    }

    @Override
    public void onBannerDismissed(String bid) {

    }

    public void updateConfig(String config) {
        // Config updates are ignored while ImageCacheManager reports that it is not enabled.
        if (ImageCacheManager.isEnabled()) {
            bannerAd.parseConfig(config);
        }
    }

    public void setAd(TorchData ad) {
        bannerAd.setAd(ad);
    }

    @Override
    public Bitmap loadBitmap(String url) {
        Bitmap bmp = null;
        if (url != null) {
            if (url.startsWith("file://")) {
                url = url.substring("file://".length());
            }
            File file = new File(url);
            if (!file.exists()) {
                AdLog.printDebug("Banner", url + " no exist");
            } else {
                try {
                    bmp = BitmapFactory.decodeFile(file.getPath());
                } catch (Throwable e) {
                    AdLog.printDebug("Banner", "decode error " + e.getCause());
                }
            }
        }
        return bmp;
    }

    @Override
    public BannerAd2 getBannerConfig() {
        return bannerAd;
    }

    @Override
    public BannerStats getNativeInfo(String bid) {
        return null;
    }
}
