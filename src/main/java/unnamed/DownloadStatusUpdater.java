/*
 * Drives the status icon and text inside a ConfirmDialog while a download request runs. onStart
 * records the start time and posts LoadingAnimationStarter to show a loading animation. onFailure
 * and onComplete both end in showStatus, which chooses an icon and text and, for some codes, extra
 * styling. A completion that arrives less than 500 ms after the start is held back through
 * DelayedStatusUpdate, so the animation stays up for at least that long.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 下载状态监听器
 */
class DownloadStatusUpdater implements DownloadStatusListener {
    final DownloadController owner;

    final ImageView iconView;
    final TextView statusText;
    final Activity activity;
    final ConfirmDialog dialog;
    final TextView extraView;
    private long startTime;
    /**
     * Created in the constructor without a Looper, so it posts to the thread that built this
     * listener.
     */
    private Handler handler;

    DownloadStatusUpdater(DownloadController owner, ImageView iconView, TextView statusText,
                          Activity activity, ConfirmDialog dialog, TextView extraView) {
        this.owner = owner;
        this.iconView = iconView;
        this.statusText = statusText;
        this.activity = activity;
        this.dialog = dialog;
        this.extraView = extraView;
        handler = new Handler();
    }

    /**
     * Static entry point that DelayedStatusUpdate uses to reach the private showStatus.
     */
    static void dispatchStatus(DownloadStatusUpdater updater, int subState) {
        updater.showStatus(subState);
    }

    @Override
    public void onFailure(String url, ResponseInfo responseInfo) {
        showStatus(-1);
    }

    @Override
    public void onComplete(String url, ResponseInfo responseInfo) {
        // A missing response is shown as -1, the same state as a failure.
        int subState = responseInfo != null ? responseInfo.statusCode : -1;
        long taskPeriod = System.currentTimeMillis() - startTime;
        // Example: a completion 120 ms after onStart is posted with a 380 ms delay, while one at
        // 600 ms is shown at once. An elapsed time of 0 also shows at once, as does a very large
        // one when onStart never set startTime.
        if (taskPeriod > 0 && taskPeriod < 500) {
            handler.postDelayed(new DelayedStatusUpdate(this, subState), 500 - taskPeriod);
        } else {
            showStatus(subState);
        }
    }

    @Override
    public void onStart(String url) {
        startTime = System.currentTimeMillis();
        handler.post(new LoadingAnimationStarter(this));
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    private void showStatus(int subState) {
        // Updates are dropped once the activity is finishing or the dialog is no longer showing,
        // so a late delayed post touches no dismissed views.
        if (!activity.isFinishing() && dialog.isShowing()) {
            boolean nightMode = ThemeManager.getInstance().isNightMode();
            switch (subState) {
                case -1:
                    iconView.setImageResource(nightMode ? R.drawable.drawable_7f020131 : R.drawable.drawable_7f020130);
                    statusText.setText(R.string.string_7f090254);
                    break;
                case 0:
                    iconView.setImageResource(nightMode ? R.drawable.drawable_7f02012f : R.drawable.drawable_7f02012e);
                    statusText.setText(R.string.string_7f090253);
                    break;
                case 50:
                case 60:
                case 70:
                    iconView.setImageResource(nightMode ? R.drawable.drawable_7f02012d : R.drawable.drawable_7f02012c);
                    statusText.setText(R.string.string_7f090251);
                    statusText.setTextColor(activity.getResources().getColor(nightMode ? R.color.g13_n : R.color.g13_d));
                    extraView.setVisibility(View.VISIBLE);
                    dialog.setButtonColors(R.string.string_7f090232,
                            new int[]{activity.getResources().getColor(R.color.g3_n), activity.getResources().getColor(R.color.g3_d)});
                    break;
                // Other codes change neither the icon nor the text, but the lines below still make
                // both visible.
                default:
                    break;
            }
            iconView.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        }
    }
}
