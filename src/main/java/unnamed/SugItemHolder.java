/*
 * Holds the views and download state of one app suggestion row. bindItem fills the views from a
 * Suggestion, stores it as a tag for the click listeners, and starts a file check whose answer
 * arrives through DownloadCallback2 and updateProgressState. btnState, currentSize and totalSize
 * are shared with those listeners. Download events reach the row only between registerCallback and
 * unregisterCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.FlikerProgressBar;

import java.lang.ref.WeakReference;

public class SugItemHolder extends RecyclerHolder {
    // 1001 installed, 1002 update, 1003 download, 1004 install, 1005 downloading, 1006 paused
    int btnState = 1003;
    private final String logTag = "AppSug";

    private TextView infoView;
    private TextView titleView;
    private ImageView iconView;
    private TextView descView;
    FlikerProgressBar progressBar;

    private int titleColor = -1;
    private int sizeColor = -1;
    /**
     * Source url of the bound suggestion, used to filter download events.
     */
    String bindId;
    View itemView;
    private String packageName = "";
    /**
     * Last sizes from a progress event, sent to the detail screen.
     */
    int currentSize = 0;
    int totalSize = 0;

    Context context;
    public SugItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        context = itemView.getContext();

        iconView = (ImageView) itemView.findViewById(R.id.xun_icon_img);
        descView = (TextView) itemView.findViewById(R.id.xun_app_desc);
        titleView = (TextView) itemView.findViewById(R.id.xun_app_title);
        infoView = (TextView) itemView.findViewById(R.id.xun_app_info);

        progressBar = (FlikerProgressBar) itemView.findViewById(R.id.xun_app_progress_button);

        // Field initialisers run right after super returns, before this body, so both listeners
        // are already non-null here.
        itemView.setOnClickListener(itemClickListener);
        progressBar.setOnClickListener(buttonClickListener);
    }

    View.OnClickListener itemClickListener = new DetailClickListener2(this);

    View.OnClickListener buttonClickListener = new ActionClickListener(this);

    /**
     * A single instance, so removeListener can find the listener that addListener registered.
     */
    private DownloadListener2 downloadCallback = new DownloadCallback2(this);

    public void bindItem(int position, Suggestion data,
            String keyWord) {

        // The view goes to the image callback weakly, so a pending load does not hold it.
        WeakReference<ImageView> finalIcon = new WeakReference<>(iconView);
        CacheRequestHelper.loadBitmap(new GetRequestBuilder().setUrl(data.getIconUrl())
                .setCallback(new ImageLoadCallback(this, finalIcon))
                .build());

        // An empty title leaves the title view's previous text in place.
        if (!TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(ViewUtils2.highlightKeyword(data.getTitle(), keyWord));
        }

        descView.setText(data.getExtraUrl());
        // The subtitle is parsed with Long.valueOf and must be a decimal number, or a
        // NumberFormatException is thrown. It is formatted as a file size after the label.
        if (data.getSubtitle() != null) {
            infoView.setText(data.getLabel()
                    + "  " + FileSizeUtil.formatFileSize(
                    Long.valueOf(data.getSubtitle())));
        }

        AppDownloadHelper.getInstance().checkDownloadFile(data.getSourceUrl(), data.getTag());

        // The Suggestion is read back from these tags by the detail and action listeners and by
        // updateProgressState.
        itemView.setTag(R.id.suggestion_holder_key, data);
        progressBar.setTag(R.id.suggestion_holder_key, data);

        packageName = data.getTag();
        bindId = data.getSourceUrl();
    }

    /**
     * Chooses the state from the installed version and the downloaded apk path. If the app is not
     * installed (version below 0), an apk gives 1004 install and no apk gives 1003 download. If
     * installed but older than the suggested version, an apk gives 1004 and no apk gives 1002
     * update. Otherwise the state is 1001 open. For example, local version 5 against "7" with no
     * apk shows update.
     */
    void updateProgressState(String apk) {
        Suggestion apkSuggest = (Suggestion) itemView.getTag(R.id.suggestion_holder_key);
        int localVersionCode = PackageUtils.getVersionCode(context, apkSuggest.getTag());
        // 未安装
        if (localVersionCode < 0) {
            if (!TextUtils.isEmpty(apk)) {
                // 显示安装
                progressBar.setProgressText(
                        context.getString(R.string.xun_app_progress_install));
                progressBar.setTag(R.id.suggestion_holder_key2, apk);
                progressBar.setProgress(100.0f);
                itemView.setTag(R.id.suggestion_holder_key2, apk);
                btnState = 1004;
            } else {
                progressBar.setProgressText(
                        context.getString(R.string.xun_app_progress_download));
                progressBar.setProgress(0.0f);
                btnState = 1003;
            }
        } else if (localVersionCode < Integer.valueOf(
                apkSuggest.getDataUrl())) {
            // 显示更新
            if (!TextUtils.isEmpty(apk)) {
                progressBar.setProgressText(
                        context.getString(R.string.xun_app_progress_install));
                progressBar.setTag(R.id.suggestion_holder_key2, apk);
                progressBar.setProgress(100.0f);
                itemView.setTag(R.id.suggestion_holder_key2, apk);
                btnState = 1004;
            } else {
                progressBar.setProgressText(
                        context.getString(R.string.xun_app_progress_update));
                progressBar.setProgress(0.0f);
                btnState = 1002;
            }
        } else {
            progressBar.setProgressText(
                    context.getString(R.string.xun_app_progress_open));
            progressBar.setProgress(0.0f);
            btnState = 1001;
        }
    }

    /**
     * Night mode uses night colors and dims the icon to half alpha. In day mode only theme styles
     * 1 (the plain colour theme the program starts with: the default colours) and 3 (the picture
     * theme: white text over it) set the colors. Other styles keep the previous titleColor and sizeColor, which start
     * at -1, opaque white as an ARGB int.
     */
    public void applyTheme(boolean isNight) {
        if (isNight) {
            titleColor = context.getResources().getColor(R.color.cm_nightmode_common_text_color_a);
            sizeColor = context.getResources().getColor(R.color.cm_nightmode_common_text_color_b);
            itemView.setBackgroundResource(R.drawable.search_app_list_item_selector_night);
            iconView.setAlpha(0.5f);
            descView.setTextColor(Color.parseColor("#999999"));
            descView.setBackgroundResource(R.drawable.btn_blue_corner_bg_night);
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                case 3:
                    titleColor = context.getResources().getColor(R.color.default_white);
                    sizeColor = context.getResources()
                            .getColor(R.color.cm_nightmode_common_text_color_b);
                    itemView.setBackgroundResource(R.drawable.search_app_list_item_selector);
                    iconView.setAlpha(1.0f);
                    break;
                case 1:
                    titleColor = context.getResources()
                            .getColor(R.color.cm_theme_default_app_title_color);
                    sizeColor = context.getResources()
                            .getColor(R.color.cm_theme_default_app_size_color);
                    itemView.setBackgroundResource(R.drawable.search_app_list_item_selector_default);
                    iconView.setAlpha(1.0f);
                    break;
                default:
                    break;
            }
            // In day mode the description text is set to -1, opaque white, for every style.
            descView.setTextColor(-1);
            descView.setBackgroundResource(R.drawable.btn_blue_corner_bg);
        }
        infoView.setTextColor(sizeColor);
        titleView.setTextColor(titleColor);
    }

    /**
     * Removes the same listener instance that registerCallback added. After this the row no longer
     * follows download events.
     */
    public void unregisterCallback() {
        AppDownloadHelper.getInstance().removeListener(downloadCallback);
    }

    public void registerCallback() {
        AppDownloadHelper.getInstance().addListener(downloadCallback);
    }
}
