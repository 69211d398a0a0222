package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

/**
 * Cancel of the video ad's "open the app?" prompt: nothing is opened; the prompt closes by
 * itself.
 */
public class EmptyClickListener2 implements View.OnClickListener {
    final VideoPlayerAdView view;

    public EmptyClickListener2(VideoPlayerAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
