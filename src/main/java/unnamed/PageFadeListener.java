/*
 * An animation listener that calls NetStatePage.hideAfter when the animation ends. It passes the
 * page and the two times captured at construction. Start and repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo.expressbrowser.view.NetStatePage;

public class PageFadeListener implements Animation.AnimationListener {
    final NetStatePage page;
    final long startTime;
    final long endTime;

    public PageFadeListener(NetStatePage page, long startTime, long endTime) {
        this.page = page;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NetStatePage.hideAfter(page, startTime, endTime);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
