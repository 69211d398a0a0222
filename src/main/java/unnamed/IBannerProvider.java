package unnamed;

import android.graphics.Bitmap;

/**
 * What the banner container needs from its host: the banner config and images, the host's stats
 * of a banner, and the banner's display events.
 */
public interface IBannerProvider {
    void onBannerImpression(String bid);

    void onVisibilityChanged(String bid, boolean isShown);

    void onBannerDismissed(String bid);

    Bitmap loadBitmap(String url);

    BannerAd2 getBannerConfig();

    BannerStats getNativeInfo(String bid);
}
