/*
 * Click listener that keeps a reference to the ad view it was built with; its onClick takes no
 * action at all.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class AdViewClickListener implements View.OnClickListener {
    final VideoPlayerAdView adView;

    public AdViewClickListener(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {

    }
}
