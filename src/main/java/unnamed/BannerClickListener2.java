package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.banner.view.ContainerBanner;

/** A tap on the banner image reports the click and opens the banner's link. */
public class BannerClickListener2 implements View.OnClickListener {
    final ContainerBanner banner;

    public BannerClickListener2(ContainerBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        BannerAd2 config = ContainerBanner.getConfig(banner);
        if (config == null) {
            return;
        }
        // Press and release points recorded by BannerTouchListener2.
        config.handleClick(v.getContext(), true, config.getClickUrl(), v,
                ContainerBanner.getWindowSize(banner), ContainerBanner.getScreenSize(banner));
    }
}
