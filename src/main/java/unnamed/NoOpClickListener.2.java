package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class NoOpClickListener implements View.OnClickListener {
    final VideoPlayerAdView adView;

    public NoOpClickListener(VideoPlayerAdView view) {
        adView = view;
    }

    /**
     * A click that reaches this listener has no effect.
     */
    @Override
    public void onClick(View v) {

    }
}
