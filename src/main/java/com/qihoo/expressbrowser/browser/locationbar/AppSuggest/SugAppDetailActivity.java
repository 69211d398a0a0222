/*
 * Shows an app's detail page in a single browser tab with an action bar pinned to the bottom.
 * onCreate reads the package, ids, download URL, title, button state, size progress, ad flag and
 * track string from the intent. It then installs the tab's native client, adds and binds a
 * SugAppDetailLayout, records a show event and sets a long-click listener on the tab's web view.
 */
package com.qihoo.expressbrowser.browser.locationbar.AppSuggest;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.SingleTabActivity;

import java.util.HashMap;

import unnamed.AppContext;
import unnamed.BrowserTab;
import unnamed.DetailLongClickListener;
import unnamed.StatisticsUtil;
import unnamed.SugImageTapListener;

public class SugAppDetailActivity extends SingleTabActivity {

    /**
     * Static access to this activity's tab controller for code that holds only the activity.
     */
    public static BrowserTab getPresenter(SugAppDetailActivity activity) {
        return activity.getTabController();
    }

    SugAppDetailLayout detailLayout;
    ViewGroup container;
    private String packageName = "";
    private String bindId = "";
    private String downloadUrl = "";
    private String title = "";
    private int btnState = 0;
    private String currentTotalSize = "";
    private String isAd;
    private String track = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = (ViewGroup) this.findViewById(R.id.browser_contents_container);
        packageName = this.getIntent().getStringExtra("extra_packagename");
        bindId = this.getIntent().getStringExtra("extra_bindid");
        downloadUrl = this.getIntent().getStringExtra("extra_apk_download_url");
        title = this.getIntent().getStringExtra("extra_title");
        // If the intent has no button state, 1003 is used, which bind shows as a full bar with the
        // download label.
        btnState = this.getIntent().getIntExtra("extra_btn_state", 1003);
        currentTotalSize = this.getIntent().getStringExtra("extra_current_total_size");
        isAd = this.getIntent().getStringExtra("extra_is_ad");
        track = this.getIntent().getStringExtra("extra_track");
        getTabController().setNativeClient(new SugImageTapListener(this, this, getTabController()));
        initWebView();
        // The show event reports the ad flag under the key "type".
        HashMap<String, String> pairs = new HashMap<String, String>();
        pairs.put("type", isAd);
        StatisticsUtil.trackEvent(AppContext.context, "AppDetail_App_Show", pairs);
        getTabController().getWebView().setOnLongClickListener(new DetailLongClickListener(this));

    }

    @Override
    public boolean isScrollFinishEnable() {
        return true;
    }

    private void initWebView() {
        // The layout is added to the container only once, full width and wrap height at the
        // bottom, while bind runs on every call.
        if (detailLayout == null) {
            detailLayout = new SugAppDetailLayout(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = android.view.Gravity.BOTTOM;
            container.addView(detailLayout, layoutParams);
        }
        detailLayout.bind(packageName, bindId, track, downloadUrl, title, btnState, currentTotalSize, isAd);
    }

    @Override
    protected void onDestroyImpl() {
        super.onDestroyImpl();
    }

}
