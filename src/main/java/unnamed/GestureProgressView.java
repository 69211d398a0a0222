/*
 * Overlay shown during a seek gesture. It inflates its layout to fill a RelativeLayout parent. On
 * each updateProgress it moves the bar to the given percentage and shows the target time and total
 * duration. It also marks the direction logo by whether the percentage rose or fell since the last
 * call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newsvideoplayer.ui.AbsGestureProgressView;

public class GestureProgressView extends AbsGestureProgressView {
    private TextView currentTimeText;
    private TextView durationText;
    private ProgressBar progressBar;
    private ImageView directionLogo;
    /**
     * Starts at -1 so the first update at any percentage of 0 or more counts as forward.
     */
    private int lastProgress = -1;

    public GestureProgressView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
            (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_video_player_ges_progress, this);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = (ProgressBar) findViewById(R.id.v_ges_progressbar);
        durationText = (TextView) findViewById(R.id.v_ges_duration);
        currentTimeText = (TextView) findViewById(R.id.v_ges_current_time);
        directionLogo = (ImageView) findViewById(R.id.v_ges_direction_logo);
    }

    @Override
    public void updateProgress(int progressPercentage, int duration, int
            secondaryProgressPercentage) {
        // An equal percentage leaves the logo as it was; a rise clears its selection and a fall
        // sets it.
        if (lastProgress != progressPercentage) {
            if (progressPercentage > lastProgress) {
                directionLogo.setSelected(false);
            } else if (progressPercentage < lastProgress) {
                directionLogo.setSelected(true);
            }
        }
        progressBar.setProgress(progressPercentage);
        // The target time is that percentage of the duration in ms: 90000 ms at 50 gives 45000,
        // shown as "00:45/" before the total "01:30".
        String gesCurrentTime = TimeFormatter.formatTime(duration *
            progressPercentage / 100) + "/";
        currentTimeText.setText(gesCurrentTime);
        String gesTotalTime = TimeFormatter.formatTime(duration);
        durationText.setText(gesTotalTime);
        lastProgress = progressPercentage;
    }
}
