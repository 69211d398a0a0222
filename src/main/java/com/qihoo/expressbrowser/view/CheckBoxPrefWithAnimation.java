package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.NightModeView;

/**
 * A row of the clear-traces screens: a title and a check box, with a line below. While its data
 * is being cleared the check box gives way to a turning progress circle; playAnimation ends that.
 */
public class CheckBoxPrefWithAnimation extends LinearLayout implements NightModeView, View.OnClickListener {
    private final TextView titleView;
    private final CheckBox checkBox;
    private final ProgressBar progress;
    private final View line;
    private boolean savedChecked;

    public CheckBoxPrefWithAnimation(Context context) {
        this(context, null);
    }

    public CheckBoxPrefWithAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        FrameLayout box = new FrameLayout(context);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        box.addView(checkBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        int size = (int) (24 * density);
        box.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        row.addView(box);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (52 * density)));

        line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        row.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void hideBottomLine() {
        line.setVisibility(GONE);
    }

    public void hideDivider() {
        hideBottomLine();
    }

    /** Keeps the checked state from before the clearing. */
    public void saveState() {
        savedChecked = checkBox.isChecked();
    }

    public void prepareAnimation() {
        saveState();
        progress.setVisibility(GONE);
        checkBox.setVisibility(VISIBLE);
    }

    /** The data of this row is being cleared. */
    public void startClearAnimation() {
        checkBox.setVisibility(INVISIBLE);
        progress.setVisibility(VISIBLE);
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(800);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        progress.startAnimation(turn);
    }

    public void startAnimation() {
        startClearAnimation();
    }

    /** The clearing of this row is done: the check box comes back as it was. */
    public void playAnimation() {
        progress.clearAnimation();
        progress.setVisibility(GONE);
        checkBox.setVisibility(VISIBLE);
        checkBox.setChecked(savedChecked);
    }

    @Override
    public void onNightModeChanged(boolean nightMode, int nightModeStyle, String srcPath) {
        titleView.setTextColor(nightMode ? 0xff8a8a8a : 0xff333333);
        line.setBackgroundColor(nightMode ? 0xff2c2c2c : 0xffe5e5e5);
    }
}
