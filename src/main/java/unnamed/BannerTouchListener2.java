package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.newssdkad.internal.banner.view.ContainerBanner;

/**
 * Records where the banner image was pressed and released (view pixels); the click report sends
 * them along. The touch is not consumed, so the click still fires.
 */
public class BannerTouchListener2 implements View.OnTouchListener {
    final ContainerBanner banner;

    public BannerTouchListener2(ContainerBanner banner) {
        this.banner = banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ContainerBanner.setWindowSize(banner, new Point((int) event.getX(), (int) event.getY()));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ContainerBanner.setScreenSize(banner, new Point((int) event.getX(), (int) event.getY()));
        }
        return false;
    }
}
