package unnamed;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

/**
 * Dismissal of the video promotion's "open the app" dialog; like the app dialog's
 * PopupDismissListener5, it triggers nothing.
 */
public class AdDismissListener extends PopupDismissListener5 {
    public AdDismissListener(VideoPlayerAdView adView) {
        super(adView);
    }
}
