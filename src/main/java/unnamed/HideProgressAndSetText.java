package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class HideProgressAndSetText implements Runnable {
    final VideoPlayerAdView adView;
    final String text;

    public HideProgressAndSetText(VideoPlayerAdView view, String s) {
        adView = view;
        text = s;
    }

    @Override
    public void run() {
        // The progress view is hidden before the button shows the final text.
        VideoPlayerAdView.getProgressView(adView).setVisibility(View.GONE);
        VideoPlayerAdView.getActionButton(adView).setText(text);
    }
}
