package com.qihoo360.newssdk.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The preview shown while the user swipes across the full-screen player to seek: the title, the
 * direction, the time under the finger and a bar.
 */
public class VideoSeekProgressView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mTime;
    private final ProgressBar mBar;
    private int mProgress;

    public VideoSeekProgressView(Context context) {
        this(context, null);
    }

    public VideoSeekProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        addView(mTitle);
        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        mTime.setTextSize(18);
        addView(mTime);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A new seek: the video title and the scale of the progress. */
    public void setup(String title, int max) {
        mTitle.setText(title);
        mBar.setMax(max);
    }

    /** backward: the finger moves to the left (rewinding). */
    public void updateProgress(boolean backward, int progress, String timeText) {
        mProgress = Math.max(0, Math.min(progress, mBar.getMax()));
        mBar.setProgress(mProgress);
        mTime.setText((backward ? "<< " : ">> ") + (timeText == null ? "" : timeText));
    }

    public int getProgress() {
        return mProgress;
    }
}
