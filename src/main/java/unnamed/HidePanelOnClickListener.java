package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class HidePanelOnClickListener implements View.OnClickListener {
    final VideoPlayerAdView adView;

    public HidePanelOnClickListener(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public void onClick(View v) {
        // Swaps back to the normal layout. The popup may be absent, so
        // it is dismissed only when set.
        VideoPlayerAdView.getOverlayLayout(adView).setVisibility(View.GONE);
        VideoPlayerAdView.getNormalLayout(adView).setVisibility(View.VISIBLE);
        if (VideoPlayerAdView.getPopupWindow(adView) != null) {
            VideoPlayerAdView.getPopupWindow(adView).dismiss();
        }
    }
}
