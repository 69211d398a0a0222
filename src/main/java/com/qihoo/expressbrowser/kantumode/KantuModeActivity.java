/*
 * Opens the full-screen image viewer. onCreate gathers the launch extras into a ViewerConfig,
 * works out which image to show first, and makes a KantuImageViewer built from that config the
 * whole content view. The static pendingCallback carries a BrowserTab from the launcher into the
 * next onCreate, which reads it and clears it. The viewer reports exit through onExit, which
 * finishes the activity, and onDestroyImpl releases the viewer's images. The theme hooks pin the
 * status bar to black or to the viewer's background color instead of following the theme.
 */
package com.qihoo.expressbrowser.kantumode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.lang.ref.WeakReference;

import unnamed.BaseActivity2;
import unnamed.BrowserTab;
import unnamed.DisplayUtils;
import unnamed.ExitListener;
import unnamed.IntentUtils;
import unnamed.KantuImageViewer;
import unnamed.StatisticsUtil;
import unnamed.ViewerConfig;
import unnamed.WebViewCache;

public class KantuModeActivity extends BaseActivity2
    implements ExitListener {

    /**
     * Set before this activity is launched and consumed once in onCreate. The tab can be collected
     * in the meantime, so config.webSource may still be null.
     */
    public static WeakReference<BrowserTab> pendingCallback;

    /**
     * Created in onCreate; onDestroyImpl uses it and expects onCreate to have run.
     */
    private KantuImageViewer pictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtil.trackEvent("enter_picturemode");

        ViewerConfig config = new ViewerConfig();
        config.url = IntentUtils.getStringExtra(getIntent(), "url");
        config.sourceType = IntentUtils.getStringExtra(getIntent(), "from");
        // Saving is allowed by default except when the source is "file_connect"; an explicit
        // download_enable extra overrides either default.
        config.allowSave = IntentUtils.getBooleanExtra(getIntent(), "download_enable",
                !"file_connect".equals(config.sourceType));
        config.imageUrls = IntentUtils.getStringArrayListExtra(getIntent(),
                "extra_img_url_list");
        config.scanParent = IntentUtils.getBooleanExtra(getIntent(),
                "show_file_parent_folder", false);
        // Cleared right after it is read, so a later launch without a fresh tab does not pick up
        // this one.
        if(pendingCallback != null) {
            config.webSource = pendingCallback.get();
            pendingCallback = null;
        }

        // No single url given: pick one from the list by the enter index
        if (config.url == null && (config.imageUrls != null && config.imageUrls.size() > 0)) {
            int enterIndex = getIntent().getIntExtra(
                    "extra_img_enter_index", 0);
            // An index at or past the end of the list leaves url null, for example index 3 with a
            // three-item list.
            if (enterIndex < config.imageUrls.size()) {
                config.url = config.imageUrls.get(enterIndex);
            }
        }

        // Coming from file_connect without a url, fall back to the file path
        if ("file_connect".equals(config.sourceType) && config.url == null) {
            config.url = IntentUtils.getStringExtra(getIntent(), "filepath");
        }

        if ("newssdk".equals(config.sourceType)) {
            int id = getIntent().getIntExtra("newssdk_id", 0);
            // The news view is looked up in WebViewCache by the id from the intent, using 0 when
            // the extra is missing.
            config.newsSdkWebView = WebViewCache.getInstance().findView(id);
            // If the cached view is gone but a url list was given, the source type becomes
            // "net_url", so the viewer is configured for a network list instead of the missing
            // news view.
            if(config.newsSdkWebView == null && (config.imageUrls != null && config.imageUrls.size() > 0)) {
                config.sourceType = "net_url";
            }
        }

        pictureView = new KantuImageViewer(this, config);
        setContentView(pictureView);
        // onExit then finishes this activity when the viewer asks to close.
        pictureView.setExitListener(this);
    }

    @Override
    protected void contentBgThemeChanged() {
        // The content background does not follow the theme
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        super.onThemeChanged(curModel);

        // Passing false on every theme change keeps the status bar style fixed whatever the new
        // theme is. The bar view may be absent, hence the null check below.
        DisplayUtils.setStatusBarStyle(this, false);

        if (super.getStatusBarView() != null) {
            super.getStatusBarView().setBackgroundColor(
                    Color.BLACK);
        }
    }

    @Override
    protected void statusBarThemeChange(View statusBarView,
                                        boolean hasSetStatus) {
        // Every theme gets the viewer's background color here, and hasSetStatus is ignored.
        statusBarView.setBackgroundResource(R.color.kantu_bg);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    protected void onDestroyImpl() {
        super.onDestroyImpl();
        // The viewer's images are freed after the base teardown has run.
        pictureView.releaseImages();
    }
}
