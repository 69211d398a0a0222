/*
 * Shows one video news item as a card with a title, a cover image, a subtitle, the source icon and
 * name, an optional coloured tag, a play count and a share button. refresh stores the item in
 * mNewsTemplate and fills the views from it. onClick, doShare and getTemplate all read that stored
 * item. Both click paths pass through the shared isClickTooFast throttle. initView has to inflate
 * the layout before refresh runs, because refresh uses mVideNum, mFrom and mTop without null
 * checks.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.page.sync.TabControlInterface;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil2;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChannelInfo;
import unnamed.DensityUtil;
import unnamed.DeviceIdentifiers;
import unnamed.ImageOptions;
import unnamed.LayoutIds2;
import unnamed.NetworkUtils3;
import unnamed.NewsImageLoader;
import unnamed.NewsSdkResourceIds;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.SdkParams;
import unnamed.ShareData2;
import unnamed.ShareDialog2;
import unnamed.ShareInfo;
import unnamed.ShareNewsUtil;
import unnamed.StringResources;
import unnamed.UrlConfig;

public class ContainerChannelVideoTop extends ContainerBase implements View.OnClickListener, TabControlInterface {

    private static final String TAG = "ContainerNews28";

    /**
     * Set only by refresh and read by the click, share and getTemplate paths, so it is null until
     * refresh gets a TemplateNews.
     */
    private TemplateNews mNewsTemplate;
    private ImageView mLargeImage;
    private ImageView mFromIcon;
    private TextView mTitle;
    private TextView mTop;
    private TextView mFrom;
    private TextView mTimesWatched;
    protected ImageView mCommentBtn;
    private View mRoot;
    protected ImageView mShareImageBtn;
    private LinearLayout mDisplay;
    protected LinearLayout mShare;
    private TextView mVideNum;
    /**
     * Uptime of the last click that got through the throttle, in milliseconds.
     */
    private long mLastClick;
    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    private long mClickInterval = 500;

    private static final boolean DEBUG = SdkParams.isDebug();

    public ContainerChannelVideoTop(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerChannelVideoTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerChannelVideoTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(TemplateBase template) {
        // Inflates the card layout into this container, then looks up its child views by id.
        inflate(getContext(), LayoutIds2.newssdk_container_news_29, this);
        mRoot = findViewById(ResourceIds3.news_root_layout_29);
        mTitle = (TextView) findViewById(ResourceIds3.news_title_29);
        mLargeImage = (ImageView) findViewById(ResourceIds3.news_image_29A);
        mVideNum = (TextView) findViewById(ResourceIds3.news_video_num_29);
        mDisplay = (LinearLayout) findViewById(ResourceIds3.news_display_29);
        mTimesWatched = (TextView) findViewById(ResourceIds3.news_times_watched_29);
        mFromIcon = (ImageView) findViewById(ResourceIds3.news_fromicon_29);
        mFrom = (TextView) findViewById(ResourceIds3.news_source_29);
        mTop = (TextView) findViewById(ResourceIds3.tv_news_top);
        mShareImageBtn = (ImageView) findViewById(ResourceIds3.newssdk_shareImageBtn_29);
        mShare = (LinearLayout) findViewById(ResourceIds3.newssdk_share_29);
        // The share area and the whole root both route to onClick, which tells them apart by view
        // id.
        mShare.setOnClickListener(this);
        mRoot.setOnClickListener(this);
    }

    @Override
    public void updateView(TemplateBase template) {
        // Compares by identity, so the views are rebuilt only when a different template object is
        // bound.
        if (template != mNewsTemplate) {
            refresh(template);
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void refresh(TemplateBase template) {
        // A null or non-news template is ignored, and the views keep showing the previous item.
        if (template != null && template instanceof TemplateNews) {
            mNewsTemplate = (TemplateNews) template;
            // An empty title leaves the old text in place rather than clearing it.
            if (mTitle != null && !TextUtils.isEmpty(mNewsTemplate.t)) mTitle.setText(mNewsTemplate.t);

            mVideNum.setText(mNewsTemplate.subtitle);
            String i_doudi = mNewsTemplate.i_doudi;
            // When the item has an i_doudi value, the loader is given it together with the main
            // image URL; otherwise the image is loaded sized for the item's scene and subscene.
            if (!TextUtils.isEmpty(i_doudi)) {
                NewsImageLoader.getInstance().displayDoudiImage(mNewsTemplate.i, i_doudi, mNewsTemplate, mLargeImage, ImageOptions.getDefault(SdkParams.getContext()), null);
            } else {
                NewsImageLoader.getInstance().displayImageSized(mNewsTemplate.i, mLargeImage, ImageOptions.getDefault(SdkParams.getContext()), mNewsTemplate.scene, mNewsTemplate.subscene);
            }

            ContainerNewsUtil2.showFromIcon(mFromIcon, mNewsTemplate.fromicon, mNewsTemplate.scene, mNewsTemplate.subscene);
            mFrom.setText(mNewsTemplate.f);

            JSONArray attr = mNewsTemplate.attr;
            // The tag is hidden first so that a reused card does not keep an old tag. It becomes
            // visible again only when the first attr entry has both content and color.
            mTop.setVisibility(GONE);
            if (attr != null && attr.length() > 0) {
                JSONObject jsonObject = attr.optJSONObject(0);
                String content = jsonObject.optString("content");
                String color = jsonObject.optString("color");
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(color)) {
                    mTop.setVisibility(VISIBLE);
                    mTop.setText(content);
                    // The color is stored without a leading '#', so one is added before parsing.
                    // The same color is used for the text and for the rounded outline (0.5dp
                    // stroke, 2dp corners).
                    mTop.setTextColor(Color.parseColor("#" + color));
                    mTop.setBackgroundDrawable(ContainerNewsUtil2.createRoundRect(DensityUtil.dipToPx(getContext(), 0.5f), Color.parseColor("#" + color), DensityUtil.dipToPx(getContext(), 2.0f)));
                }
            }
            /* 播放量 */
            if (mTimesWatched != null) {
                // With no extra data the play count is hidden. If the extra data is not valid
                // JSON, the exception is caught and the view's visibility stays as it was.
                if (mNewsTemplate == null || TextUtils.isEmpty(mNewsTemplate.getExData())) {
                    mTimesWatched.setVisibility(View.GONE);
                } else {
                    try {
                        JSONObject exData = new JSONObject(mNewsTemplate.getExData());
                        if (exData != null) {
                            // playCnt is passed through convertPlayCount and then formatted into
                            // the video_timeswatched string.
                            String timesWatchedStr = ContainerNewsUtil2.convertPlayCount(exData.optString("playCnt"));
                            mTimesWatched.setText(SdkParams.getContext().getString(StringResources.video_timeswatched, timesWatchedStr));
                            mTimesWatched.setVisibility(VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // Applies the current theme to the source text color and the share icon after each
            // bind.
            onThemeChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Rejected fast clicks are dropped for both the root and the share button.
        if (!isClickTooFast()) {
            if (v.getId() == ResourceIds3.news_root_layout_29) {
                ActionJump.actionJumpAdWebviewWithTemplate(getContext(), mNewsTemplate.u, mNewsTemplate, null);
                // The click is reported with the tag "vzhuanti" and the extra query
                // "&where=v_list".
                ReportManager2.reportNewsItemClickExt(getContext(), mNewsTemplate, "vzhuanti", UrlConfig.getSrvCUrl(), "&where=v_list");
            } else if (v.getId() == ResourceIds3.newssdk_share_29) {
                doShare(v, "list_more_video");
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    @Override
    public void onTabSelected(int prevTabIndex, String prevTabId, ChannelInfo channel) {

    }

    @Override
    public void onThemeChanged() {
        ContainerNewsUtil.updateDisplayTextColor(getContext(), mFrom, sceneTheme);
        updateThemeImage(sceneTheme);
    }

    @Override
    public void onImageEnableChange(boolean enable) {

    }

    /**
     * theme is the resource id of a typed array. If it cannot be obtained, the exception is
     * swallowed and the share icon stays unchanged.
     */
    private void updateThemeImage(int theme) {
        TypedArray ta = null;
        try {
            ta = getContext().getResources().obtainTypedArray(theme);
        } catch (Exception e) {
        }

        if (ta != null) {
            Drawable shareImageBtn = ta.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_icon_videoshare_white);
            // The drawable has already been read, so the array can be recycled before the drawable
            // is applied.
            ta.recycle();
            mShareImageBtn.setImageDrawable(shareImageBtn);
        }
    }

    /* click too fast intercept */
    private boolean isClickTooFast() {
        // Example: the last accepted click was at 1000 ms and a new one comes at 1300 ms; the 300
        // ms gap is below 500, so the click is rejected and mLastClick stays 1000. Because it does
        // not move, a click at 1500 ms is accepted.
        long clickTime = SystemClock.uptimeMillis();
        boolean result = (Math.abs(clickTime - mLastClick) < mClickInterval);
        if (!result) {
            mLastClick = clickTime;
        }
        return result;
    }

    /*
         * News Share method
         */
    private void doShare(View v, String position) {
        String url = mNewsTemplate.u;
        String arch = "?";
        // Picks the separator so the tracking parameters extend an existing query. For example
        // "page?id=1" gets "&sign=…", while "page" gets "?sign=…".
        if (url.contains("?")) {
            arch = "&";
        }
        String signValue = SdkParams.getAppKey();
        String sidValue = SdkParams.getPackageName();
        String widValue = DeviceIdentifiers.getDeviceId(getContext());
        String uuidValue = SdkParams.getUuidOrDefault();
        String params = arch + "sign=" + signValue + "&sid=" + sidValue + "&wid=" + widValue + "&version=" + uuidValue + "&news_sdk_version=" + SdkParams.getNewsSdkVersion() + "&market=" + SdkParams.getMarket();
        ShareData2 item = new ShareData2();
        item.shareUrl = url + params;
        item.title = mNewsTemplate.t;
        item.time = mNewsTemplate.p;
        /* 先特殊转换并修改该值后再赋值给shareItem */
        if (!TextUtils.isEmpty(mNewsTemplate.getExData())) {
            try {
                JSONObject exData = new JSONObject(mNewsTemplate.getExData());
                if (exData != null) {
                    String num = exData.optString("playCnt");
                    // Shortens a play count longer than four digits to one decimal place and
                    // appends the news_wan string. "123456" becomes "12.3", and "120456" becomes
                    // "12" because the digit after the cut is '0'. The result is written back into
                    // the template's play_num, so it stays for later shares.
                    if (!TextUtils.isEmpty(num) && num.length() > 4) {
                        if (num.charAt(num.length() - 4) != '0') {
                            num = num.substring(0, (num.length() - 4)) + "." + num.charAt(num.length() - 4);
                        } else {
                            num = num.substring(0, (num.length() - 4));
                        }
                        num += getContext().getString(StringResources.news_wan);
                        mNewsTemplate.play_num = num;
                    }
                }
            } catch (Throwable th) {

            }
        }
        // Share text priority: the item's content, prefixed in brackets with the played count when
        // play_num is set; otherwise the source name in brackets followed by the generic video
        // description; otherwise the description alone.
        if (!TextUtils.isEmpty(mNewsTemplate.content)) {
            if (!TextUtils.isEmpty(mNewsTemplate.play_num)) {
                item.content = "【" + v.getContext().getString(StringResources.video_played, mNewsTemplate.play_num) + "】" + mNewsTemplate.content;
            } else {
                item.content = mNewsTemplate.content;
            }
        } else if (!TextUtils.isEmpty(mNewsTemplate.f)) {
            item.content = "【" + mNewsTemplate.f + "】" + v.getContext().getString(StringResources.video_share_description);
        } else {
            item.content = v.getContext().getString(StringResources.video_share_description);
        }
        String typeValue = "v_sj";
        item.type = typeValue;
        String firstImageUrlValue = ShareNewsUtil.trimTitle(mNewsTemplate.i);
        item.firstImageUrl = firstImageUrlValue;
        item.url = item.shareUrl;
        String uidValue = DeviceIdentifiers.getDeviceId(getContext());
        // String.valueOf turns a null videoUrl into the text "null" before it is encoded into the
        // claim URL.
        String npButtonValue = "http://sdk.video.example/report/detail?url=" + URLEncoder.encode(String.valueOf(mNewsTemplate.videoUrl)) + "&sign=" + SdkParams.getAppKey() + "&uid=" + uidValue + "&device=0&net=" + NetworkUtils3.getNetworkType(getContext()) + "&version=" + SdkParams.getUuidOrDefault();
        item.claimUrl = npButtonValue;
        // shareSource starts from the template's share info. Its videoUrl is then replaced by an
        // encoded copy and its source by the template's source.
        item.shareSource = ShareInfo.fromTemplate(mNewsTemplate);
        try {
            // If encoding throws, the value from ShareInfo.fromTemplate stays in place.
            item.shareSource.videoUrl = URLEncoder.encode(mNewsTemplate.videoUrl);
        } catch (Throwable th) {

        }
        item.shareSource.source = (mNewsTemplate.source);
        String sceneValue = position;
        // position, such as "list_more_video" from onClick, becomes the share scene.
        item.scene = sceneValue;
        ShareDialog2 newsShareDialog = ShareDialog2.create(getContext(), null, item);
        newsShareDialog.showWithAnimation();
    }

}
