/*
 * One row of the download list. It is a RelativeLayout whose child views are bound by id in
 * onFinishInflate, plus public fields holding the row's download data (ids, URLs, byte counts,
 * state and status codes) for the code that fills the row. setProgress turns byte counts into a
 * percentage for the embedded CircleProgress. setStatus picks which status views are visible and
 * how the ring is coloured. setNightMode recolours the row and chooses the status text colour from
 * statusCode, so statusCode must be set before it is called.
 */
package com.qihoo.expressbrowser.download.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.R;

public class DownloadItem extends RelativeLayout {

    // 已下载字节数
    public long downloadedBytes = 0L;

    // ICON view
    public ImageView iconView;

    // 上一次更新时下载的进度
    public long lastBytes = 0L;

    public ImageView startPauseButton;

    // 勾选区域宽度
    private static float checkmarkArea = -1F;

    public ToggleButton checkBox;

    public CircleProgress progressBar;

    // 下载与删除的view
    public FrameLayout statusIcons;

    public String sourceUrl;

    // 当前状态
    public int stateCode;

    public int statusCode;

    /**
     * 下载项标题view
     */
    public TextView titleView;

    // 下载标题
    public String fileName;

    // 已下载数据写入路径
    public String filePath;

    public long downloadId;

    public String downloadUrl;

    /**
     * 下载速度
     */
    public TextView speedView;

    // 下载状态/文件大小
    public String statusText;

    public TextView statusView;

    // 项目类型
    public int typeCode;

    // 总字节数
    public long totalBytes = 0L;

    public DownloadItem(Context context) {
        super(context);
        loadCheckmarkArea();
    }

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadCheckmarkArea();
    }

    private void loadCheckmarkArea() {
        // The first instance fills the cache, and later instances skip the resource lookup.
        if (checkmarkArea == -1) {
            checkmarkArea = getResources().getDimensionPixelSize(R.dimen.checkmark_area);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain views with these ids. A missing one leaves its field
        // null, and any setter that uses it then throws NullPointerException.
        statusIcons = (FrameLayout) findViewById(R.id.status_icons);

        progressBar = (CircleProgress) findViewById(R.id.pgbar);

        titleView = (TextView) findViewById(R.id.download_title);
        iconView = (ImageView) findViewById(R.id.download_icon);
        statusView = (TextView) findViewById(R.id.download_text);
        speedView = (TextView) findViewById(R.id.download_speed);
        checkBox = (ToggleButton) findViewById(R.id.download_item_checkbox);

        startPauseButton = (ImageView) findViewById(R.id.download_start_pause);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setProgress(long downloadedBytes, long totalBytes) {
        this.totalBytes = totalBytes;
        // 显示成百分比
        this.downloadedBytes = downloadedBytes;
        // The percentage is computed in long arithmetic before the int cast: 512 of 2048 bytes
        // gives 100 * 512 / 2048 = 25. A total of 0 or less shows 0, and setMainProgress clamps
        // any result outside 0..max.
        progressBar.setMainProgress(this.totalBytes > 0 ? (int) (100 * this.downloadedBytes / this.totalBytes) : 0);
        // postInvalidate may be called from a non-UI thread as well as the UI thread.
        progressBar.postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setNightMode(boolean isNightMode) {
        if (isNightMode) {
            checkBox.setButtonDrawable(R.drawable.checkbox_night);
            setBackgroundResource(R.drawable.list_item_night_selector);
        } else {
            checkBox.setButtonDrawable(R.drawable.checkbox);
            setBackgroundResource(R.drawable.record_item_bg);
        }
        // 文件名
        int fileNameColor = (!isNightMode) ? (getResources().getColor(R.color.text_color_normal)) : (getResources().getColor(R.color.night_text_color_normal));
        // statusView
        int statusColor = (!isNightMode) ? (getResources().getColor(statusCode == 16 ? R.color.red : R.color.url_color)) : (getResources().getColor(statusCode == 16 ? R.color.red : R.color.common_text_night));
        titleView.setTextColor(fileNameColor);
        statusView.setTextColor(statusColor);
        int speColor = (!isNightMode) ? (getResources().getColor(R.color.url_color)) : (getResources().getColor(R.color.common_text_night));
        speedView.setTextColor(speColor);
    }

    public void setStatus(int status) {
        // Every view in the status container is hidden first, so only the views the matching case
        // turns on remain visible.
        ViewGroup statusView = (ViewGroup) findViewById(R.id.status_icons);
        statusView.setVisibility(View.GONE);
        for (int i = 0; i < statusView.getChildCount(); i++) {
            View v = statusView.getChildAt(i);
            v.setVisibility(View.GONE);
        }

        switch (status) {
            // Status 0 shows the ring in one colour with the pause image. Statuses 1 and 2 share a
            // second ring colour with the start image. Any other status leaves the whole container
            // hidden.
            case 0:
                statusView.setVisibility(View.VISIBLE);
                statusView.findViewById(R.id.pgbar).setVisibility(View.VISIBLE);
                ((CircleProgress) statusView.findViewById(R.id.pgbar)).setPaintColor(0xFF05B031);
                this.startPauseButton.setVisibility(View.VISIBLE);
                this.startPauseButton.setImageResource(R.drawable.download_pause);
                break;
            case 1:
            case 2:
                statusView.setVisibility(View.VISIBLE);
                statusView.findViewById(R.id.pgbar).setVisibility(View.VISIBLE);
                ((CircleProgress) statusView.findViewById(R.id.pgbar)).setPaintColor(0xFFACADAD);
                this.startPauseButton.setVisibility(View.VISIBLE);
                this.startPauseButton.setImageResource(R.drawable.download_start);
                break;
            default:
                break;
        }
    }
}
