/*
 * Overlay shown during a volume gesture. It inflates a layout holding one progress bar, sized to
 * match a RelativeLayout parent, and sets that bar straight to the current volume on every update.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.qihoo360.newsvideoplayer.ui.AbsGestureVolumeView;

public class GestureVolumeView extends AbsGestureVolumeView {
    private final ProgressBar volumeProgressBar;

    public GestureVolumeView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
            (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_video_player_ges_volume, this);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        volumeProgressBar = (ProgressBar) findViewById(R.id
            .volume_ges_progressbar);
    }

    @Override
    public void updateVolume(int currentVol, int allVol) {
        // Each update is logged under the tag CommonGestureVolumeView while Logger3 is enabled.
        Logger3.e("CommonGestureVolumeView", "volume", currentVol);
        // The raw volume is used as the progress value without any scaling.
        volumeProgressBar.setProgress(currentVol);
    }
}
