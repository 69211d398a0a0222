package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.internal.banner.view.ContainerBanner;

/**
 * Close button of the banner ad: the banner hides.
 */
public class CloseClickListener3 implements View.OnClickListener {
    final ContainerBanner banner;

    public CloseClickListener3(ContainerBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.hide();
    }
}
