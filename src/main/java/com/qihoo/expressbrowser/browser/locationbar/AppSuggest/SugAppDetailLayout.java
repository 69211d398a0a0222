/*
 * Bottom bar on the app detail page that wraps a FlikerProgressBar as its action button. bind
 * stores the app's identifiers and maps a numeric state plus a "done/total" size string onto the
 * bar's progress and label. While the layout is attached, a DownloadStateHandler built around it
 * is registered with the download helper, and a DetailClickListener handles taps on the bar. Both
 * reach the layout's private fields through the static accessors at the end. The background
 * follows the day or night theme, and the bar's bitmap is recycled on a configuration change.
 */
package com.qihoo.expressbrowser.browser.locationbar.AppSuggest;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.mso.ThemeLinearLayout;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppDownloadHelper;
import unnamed.DetailClickListener;
import unnamed.DownloadListener2;
import unnamed.DownloadStateHandler;
import unnamed.FileSizeUtil;

public class SugAppDetailLayout extends ThemeLinearLayout {

    /**
     * State code that bind maps to a bar appearance, where codes 1001 to 1006 are handled. The
     * accessors also read and change it.
     */
    private int state = 1003;
    private String packageName = "";
    private String bindId = "";
    private String downloadUrl = "";
    private String title = "";
    public String sizeText = "";
    private String isAd;
    /**
     * extraState and extraFlag are only read and written through the static accessors below.
     */
    private int extraState;
    private int extraFlag = 0;
    private String track = "";
    public FlikerProgressBar progressBar;

    private Context context;

    View.OnClickListener clickListener = new DetailClickListener(this);

    private DownloadListener2 downloadListener = new DownloadStateHandler(
            this);

    public SugAppDetailLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SugAppDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.share_bottom_detail_layout, this);
        progressBar = (FlikerProgressBar) findViewById(R.id.textView);
        progressBar.setOnClickListener(clickListener);
        // Setting FILL also switches the bar to the detail_activity style, so it gets the detail
        // colours and no highlight text pass.
        progressBar.setBGPaintStyle(Paint.Style.FILL);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so download updates reach this layout only
        // while it is attached.
        AppDownloadHelper.getInstance().addListener(
                this.downloadListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppDownloadHelper.getInstance().removeListener(
                this.downloadListener);

    }

    public void bind(String packageName, String bindId, String track, String downloadUrl, String title, int btnState, String currentTotalSize, String isAd) {
        this.packageName = packageName;
        this.bindId = bindId;
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.state = btnState;
        this.isAd = isAd;
        this.track = track;
        // currentTotalSize must be non-null, as "done/total" in decimal digits, so "250/1000"
        // gives 25. Without a '/', progress stays 0, and a part that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        String[] btn_sz = currentTotalSize.split("/");
        int progres = 0;
        if (btn_sz.length > 1) {
            // Dividing as float before multiplying by 100 keeps the fraction, and the cast
            // truncates, so 333/1000 gives 33.
            progres = (int) ((float) Integer.valueOf(btn_sz[0]) / Integer.valueOf(btn_sz[1]) * 100);
        }
        // Codes 1001 to 1004 show a full bar with a fixed label, and 1005 and 1006 use the parsed
        // percentage. Any other code leaves the bar as it was.
        switch (state) {
            case 1001:
                progressBar.setProgress(100);
                progressBar.setProgressText(getContext().getString(R.string.share_item_error));
                break;
            case 1002:
                progressBar.setProgress(100);
                progressBar.setProgressText(getContext().getString(R.string.share_item_download_complete));
                break;
            case 1003:
                progressBar.setProgress(100);
                progressBar.setProgressText(getContext().getString(R.string.share_item_download));
                break;
            case 1004:
                progressBar.setProgress(100);
                progressBar.setProgressText(getContext().getString(R.string.share_item_download_prepare));
                break;
            case 1005:
                progressBar.setProgress(progres);
                String temp = "";
                // The size suffix such as " (done/total)" is added only when a total is present
                // and above zero.
                if (btn_sz.length > 1 && Integer.valueOf(btn_sz[1]) > 0) {
                    temp = " (" + FileSizeUtil.formatFileSize(Long.valueOf(btn_sz[0])) + "/"
                            + FileSizeUtil.formatFileSize(Long.valueOf(btn_sz[1])) + ")";
                }
                progressBar.setProgressText(getContext().getString(R.string.share_item_download_progress) + temp);
                break;
            case 1006:
                progressBar.setProgress(progres);
                progressBar.setProgressText(getContext().getString(R.string.share_item_is_install));
                break;
        }
        // Runs after the bar is set, whatever the state.
        AppDownloadHelper.getInstance().checkDownloadFile(bindId, packageName);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        if(curModel.isNightTheme()) {
            setBackgroundResource(R.drawable.default_bg_night);
        }else {
            setBackgroundResource(R.drawable.default_bg_day);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dropping the bitmap makes the bar rebuild it at the next measure with the new size.
        progressBar.recycleBitmap();
    }
    // Accessors for the click listener and the download state handler.
    public static int getState(SugAppDetailLayout layout) {
        return layout.state;
    }

    public static void setState(SugAppDetailLayout layout, int state) {
        layout.state = state;
    }

    public static Context getHostContext(SugAppDetailLayout layout) {
        return layout.context;
    }

    public static String getPackageName(SugAppDetailLayout layout) {
        return layout.packageName;
    }

    public static String getBindId(SugAppDetailLayout layout) {
        return layout.bindId;
    }

    public static String getTrack(SugAppDetailLayout layout) {
        return layout.track;
    }

    public static String getDownloadUrl(SugAppDetailLayout layout) {
        return layout.downloadUrl;
    }

    public static String getTitle(SugAppDetailLayout layout) {
        return layout.title;
    }

    public static String getIsAd(SugAppDetailLayout layout) {
        return layout.isAd;
    }

    public static int getExtraState(SugAppDetailLayout layout) {
        return layout.extraState;
    }

    public static void setExtraState(SugAppDetailLayout layout, int extraState) {
        layout.extraState = extraState;
    }

    public static int getExtraFlag(SugAppDetailLayout layout) {
        return layout.extraFlag;
    }

    public static void setExtraFlag(SugAppDetailLayout layout, int extraFlag) {
        layout.extraFlag = extraFlag;
    }
}
