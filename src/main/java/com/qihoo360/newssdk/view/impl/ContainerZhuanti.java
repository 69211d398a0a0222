/*
 * A topic card that shows a header title and tip, then stacks one child news container for each
 * item of the template's exData "data" array, placed between its first and last child views.
 * refresh must run on the main thread. It strips the children added for the previous template,
 * parses exData for name, extra_tip and data, builds the child templates and containers through
 * updateContainers, and wires the tip, title and ignore-button clicks. A tip click tries a channel
 * jump, then an extra link, then the template's own page. mHasAddContainer, mFirstView and
 * mLastView carry layout state between refreshes, and updateThemeColor recolors the header, the
 * footer, the dividers and each child container.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.DividerUtil;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ColorResIds;
import unnamed.LayoutIds2;
import unnamed.ListStats;
import unnamed.NewsStats;
import unnamed.QueryParams;
import unnamed.ReportManager2;
import unnamed.RequestFactory;
import unnamed.RequestUtil;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.TemplateMemoryCache;
import unnamed.VideoListRequest;

public class ContainerZhuanti extends ContainerBase implements View.OnClickListener, AlertIgnorePopupWindow.IgnoreListener {
    final private static boolean DEBUG = SdkParams.isDebug();

    private static final String TAG = "ContainerNews10";

    /**
     * The template currently bound to the card. updateView compares against it by reference to
     * choose between a divider-only update and a full refresh.
     */
    TemplateNews mNewsTemplate;

    TextView mCardTitle;
    TextView mCardTip;
    private View mIngoreBtn;
    private View mDividerTop;
    private View mDividerBottom;

    /**
     * These hold the header and footer children after they are detached because the data array
     * yielded exactly one template. Both are non-null only in that case, and refresh re-adds them
     * and then clears them.
     */
    private View mFirstView;
    private View mLastView;

    /**
     * True once at least one child container has been added for the current template. refresh
     * resets it after removing those children, and updateThemeColor only walks the children while
     * it is set.
     */
    private boolean mHasAddContainer;

    private View mDividerBottomLayout;

    public ContainerZhuanti(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerZhuanti(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerZhuanti(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    @Override
    public void initView(TemplateBase templateBase) {
        // The layout's views become this container's own children. Later code treats the first
        // child as the header and the last child as the footer.
        inflate(getContext(), LayoutIds2.newssdk_container_news_10, this);

        mCardTitle = (TextView) findViewById(ResourceIds3.card_title);
        mIngoreBtn = findViewById(ResourceIds3.card_ignore);

        mCardTip = (TextView) findViewById(ResourceIds3.card_extra_tip_text);

        mDividerTop = findViewById(ResourceIds3.card_divider_top);
        mDividerBottom = findViewById(ResourceIds3.card_divider_bottom);

        mDividerBottomLayout = findViewById(ResourceIds3.card_divider_bottom_layout);
    }

    @Override
    public void updateView(TemplateBase templateBase) {
        // When the same template instance comes back, only divider visibility may have changed, so
        // the children are not rebuilt.
        if (templateBase == mNewsTemplate) {
            updateDividerVisibility();
        } else {
            refresh(templateBase);
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void refresh(TemplateBase base) {
        // Non-news templates are ignored, and the current content stays as it was.
        if (base == null || !(base instanceof TemplateNews)) {
            return;
        }

        setVisibility(VISIBLE);
        mNewsTemplate = (TemplateNews) base;

        // Children are removed and added below, and this check confines that work to the main
        // looper by throwing on any other thread.
        Looper looper = Looper.myLooper();
        if (looper != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        // drop the previously added child containers, keeping the header and footer
        if (mHasAddContainer || (mFirstView != null && mLastView != null)) {
            // In the single-item case the header and footer were detached, so clearing everything
            // and re-adding the two restores the bare card.
            if (mFirstView != null && mLastView != null) {
                removeAllViews();
                addView(mFirstView);
                addView(mLastView);
                mFirstView = null;
                mLastView = null;
            } else {
                // In the multi-item case index 0 is kept and the child at index 1 is removed until
                // only two remain. For example, header, item, divider, item, footer shrinks 5 to 4
                // to 3 to 2, leaving header and footer.
                while (getChildCount() >= 3) {
                    removeViewAt(1);
                }
            }

            mHasAddContainer = false;
        }

        updateDividerVisibility();

        if (mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.getExData())) {
            try {
                // Any parse error is swallowed. An empty "name" clears the title; an empty
                // "extra_tip" leaves the text from the previous template.
                JSONObject exdata = new JSONObject(mNewsTemplate.getExData());
                if (exdata != null) {
                    String name = exdata.optString("name");
                    if (!TextUtils.isEmpty(name)) {
                        mCardTitle.setText(name);
                    } else {
                        mCardTitle.setText("");
                    }

                    String extraTip = exdata.optString("extra_tip");
                    if (!TextUtils.isEmpty(extraTip)) {
                        mCardTip.setText(extraTip);
                    }

                    // A missing or non-array "data" value yields null, which updateContainers
                    // treats as having no items.
                    JSONArray array = exdata.optJSONArray("data");
                    if (!mHasAddContainer) {
                        updateContainers(array);
                    }
                }
            } catch (Throwable e) {

            }
        }

        // The listeners read the mNewsTemplate field at click time, so they always act on the
        // latest bound template.
        mCardTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last accepted tap are dropped before any report or
                // jump happens.
                if (isClickTooFast()) {
                    return;
                }

                ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null,
                        null, mCardTip);

                handleJump();
            }
        });

        // A title tap only sends a position report; it does not navigate.
        mCardTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), mCardTitle, null, null,
                        null, null);
            }
        });

        // 不喜欢按钮
        if (mIngoreBtn != null) {
            // Reset to VISIBLE first because the view is reused. "a" = "t" or
            // forceHideIgnoreButton hides it again.
            mIngoreBtn.setVisibility(View.VISIBLE);

            if ((!TextUtils.isEmpty(mNewsTemplate.a) && mNewsTemplate.a.equals("t"))
                    || mNewsTemplate.forceHideIgnoreButton) {
                mIngoreBtn.setVisibility(View.GONE);
            }

            // The ignore button opens the popup through onClick, and the reasons chosen there come
            // back through onIgnoreClick.
            mIngoreBtn.setOnClickListener(this);
        }

        // Colors are applied last, so newly added child containers and dividers pick up the
        // current theme.
        updateThemeColor();
    }

    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    @Override
    public void onClick(View v) {
        // This container is passed twice; the second time it acts as the IgnoreListener that
        // receives the chosen reasons.
        AlertIgnorePopupWindow.showPopupWindow(getContext(), ContainerZhuanti.this, v,
                mNewsTemplate, this);
    }

    @Override
    public void onIgnoreClick(List<String> clickReason) {
        // Applies the ignore action for the template, then sends two reports: one tagged "dislike"
        // with the raw reason list, and one with the reasons encoded by QueryParams.
        ActionJump.actionIngore(mNewsTemplate);
        ReportManager2.reportNewsWithTags(getContext(), "dislike", mNewsTemplate, clickReason);
        NewsStats.reportDislike(getContext(), mNewsTemplate, "", QueryParams.encodeList(clickReason));
    }

    private void updateDividerVisibility() {
        DividerUtil.updateExistDividerVisibility(mNewsTemplate, mDividerTop, mDividerBottom);
    }

    /**
     * Builds child templates from the data array using the parent's scene fields and request,
     * adjusts each child, and inserts a container for each child that ContainerFactory can build.
     * Null data or an empty result leaves the card unchanged.
     */
    private void updateContainers(JSONArray data) {
        if (data != null) {
            SceneConfig sceneConfig = new SceneConfig();
            sceneConfig.scene = mNewsTemplate.scene;
            sceneConfig.subscene = mNewsTemplate.subscene;
            sceneConfig.referScene = mNewsTemplate.referScene;
            sceneConfig.referSubscene = mNewsTemplate.referSubscene;
            sceneConfig.rootScene = mNewsTemplate.rootScene;
            sceneConfig.rootSubscene = mNewsTemplate.rootSubscene;
            sceneConfig.sceneStyle = mNewsTemplate.stype;

            String type = "";
            String categoryKey = "";
            // A video-list request with an empty type and category and zero counters carries the
            // parent's scene config, action and channel. It is passed to TemplateNews.createList
            // together with the parent's timestamps, sid, uid and extClickUrl.
            VideoListRequest request = (VideoListRequest) RequestFactory.createVideoListRequest(type, categoryKey, sceneConfig, mNewsTemplate.action, mNewsTemplate.channel, 0, 0L, 0L);

            List<TemplateBase> templateList = TemplateNews.createList(getContext(), mNewsTemplate.requestTs, mNewsTemplate.responseTs,
                    request, data, mNewsTemplate.sid, mNewsTemplate.uid, mNewsTemplate.extClickUrl);

            if (templateList != null && templateList.size() > 0) {
                ContainerFactory.correctCheck(templateList);

                // When there are several items, each hides its own ignore button. A single item
                // keeps its button unless the parent's a field is "t".
                boolean hideIgnoreBtn = true;

                // With one item, the header and footer are detached and kept in mFirstView and
                // mLastView. The last child is removed first so that index 0 still points at the
                // header; removing index 0 first would shift lastIndex past the end.
                if (templateList.size() == 1) {
                    hideIgnoreBtn = false;

                    int count = getChildCount();
                    int lastIndex = count - 1;

                    mFirstView = getChildAt(0);
                    mLastView = getChildAt(lastIndex);
                    removeViewAt(lastIndex);

                    removeViewAt(0);
                }

                int pos = 0;
                for (int i = 0; i < templateList.size(); i++) {
                    TemplateBase templateBase = templateList.get(i);

                    if (templateBase instanceof TemplateNews) {
                        TemplateNews newsItem = (TemplateNews) templateBase;

                        // 获取缓存字体大小
                        TemplateBase old = TemplateMemoryCache.load(templateBase.uniqueid);
                        // A previously cached template with the same uniqueid passes its
                        // native_text_style on to the new one.
                        if (old != null && old instanceof TemplateNews) {
                            ((TemplateNews) templateBase).native_text_style = ((TemplateNews) old).native_text_style;
                        }

                        if (hideIgnoreBtn) {
                            newsItem.forceHideIgnoreButton = true;
                        } else {
                            // The lone item gets a jump string built with the parent's u, and
                            // native_overwrite_jump_type is set on it.
                            ContainerNewsUtil.createJumpString(newsItem, 4, mNewsTemplate.u);
                            newsItem.native_overwrite_jump_type = true;

                            if (!TextUtils.isEmpty(mNewsTemplate.a) && mNewsTemplate.a.equals("t")) {
                                newsItem.forceHideIgnoreButton = true;
                            }
                        }

                        // 记录所体所在的父容器
                        newsItem.native_parent_type = mNewsTemplate.type;
                        // Positions are 1-based and count only news items. The first TemplateNews
                        // gets 1 and the second gets 2, even if other templates sit between them.
                        newsItem.native_in_parent_position = ++pos;

                        // fill relate_api from the parent's, carrying over the url and a_id
                        if (TextUtils.isEmpty(newsItem.relate_api) && !TextUtils.isEmpty(mNewsTemplate.relate_api)) {
                            String url = newsItem.u;
                            String relateApi = mNewsTemplate.relate_api;
                            try {
                                // If the item's url already carries a "url" query parameter, each
                                // of its query parameters is copied into the parent's relate_api.
                                // Otherwise the whole url is UTF-8 encoded and set as the "url"
                                // parameter. Any failure leaves relateApi as far as it got.
                                if (RequestUtil.getQueryParam(url, "url") != null) {
                                    Map<String, String> paramsMap = RequestUtil.parseQueryParams(url);
                                    for (String key : paramsMap.keySet()) {
                                        String param = paramsMap.get(key);
                                        relateApi = RequestUtil.replaceQueryParam(relateApi, key, param);
                                    }
                                } else {
                                    url = URLEncoder.encode(url, "UTF-8");
                                    relateApi = RequestUtil.replaceQueryParam(relateApi, "url", url);
                                }
                            } catch (Throwable e) {
                            }

                            // The a_id value comes from the item's s field: "t" maps to "0", "p"
                            // maps to "pict", and any other value is used unchanged.
                            String kind = newsItem.s;
                            if ("t".equals(kind)) {
                                kind = "0";
                            } else if ("p".equals(kind)) {
                                kind = "pict";
                            }

                            newsItem.relate_api = RequestUtil.replaceQueryParam(relateApi, "a_id", kind);
                        }
                    }

                    // Templates that ContainerFactory cannot build are skipped, adding neither a
                    // view nor a divider.
                    ContainerBase containerBase = ContainerFactory.build(getContext(), templateBase);

                    if (containerBase != null) {
                        // Inserting at getChildCount() - 1 places each container just before the
                        // current last child, so the items keep their list order and the footer
                        // stays at the end.
                        addView(containerBase, getChildCount() - 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        mHasAddContainer = true;

                        // Each child shares this card's click interceptor.
                        containerBase.setClickInterceptListener(getClickInterceptListener());

                        // A divider follows every item except the one at the list's last index.
                        // That index counts templates, not built containers.
                        if (i != (templateList.size() - 1)) {
                            DividerUtil.addNewsTopicInternalDivider(getContext(), templateBase, ContainerZhuanti.this);
                        }
                    }

                }
            }
        }
    }

    /**
     * Uptime of the last accepted tip click; it starts at 0.
     */
    private long mLastClick;
    private long mClickInterval = 500;

    /**
     * The last-click time only advances on accepted clicks. With mLastClick at 1000, a tap at 1300
     * (300 < 500) is rejected and the time stays 1000; a tap at 1600 (600) is accepted and
     * mLastClick becomes 1600.
     */
    final boolean isClickTooFast() {
        boolean isClickTooFast = false;

        long now = SystemClock.uptimeMillis();
        if (Math.abs(now - mLastClick) < mClickInterval) {
            isClickTooFast = true;
        } else {
            mLastClick = now;
        }

        return isClickTooFast;
    }

    /**
     * Falls through three targets in order: the exData jump_channel, then the exData extra_link,
     * then the template's own page. Each target reports its own jump code: jump_3, jump_2 or
     * jump_1.
     */
    final void handleJump() {
        if (!jumpToChannel()) {
            if (!jumpToUrl()) {
                jumpToDetails();
            }
        }
    }

    /**
     * Returns true only when exData holds a non-empty jump_channel and ActionJump accepts it. A
     * parse error or a rejected channel returns false, so handleJump moves on.
     */
    private boolean jumpToChannel() {
        if (DEBUG) {
            Log.d(TAG, "jumpToChannel");
        }

        if (mNewsTemplate == null || TextUtils.isEmpty(mNewsTemplate.getExData())) {
            return false;
        }

        boolean ret = false;

        try {
            JSONObject exdata = new JSONObject(mNewsTemplate.getExData());
            if (exdata != null) {
                String jumpChannel = exdata.optString("jump_channel");

                if (!TextUtils.isEmpty(jumpChannel)) {
                    if (ActionJump.actionJumpChannel(mNewsTemplate.scene, mNewsTemplate.subscene, jumpChannel)) {
                        ListStats.clickZhuantiMore(getContext(), "", mNewsTemplate.channel, "jump_3");
                        ret = true;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * Any non-empty extra_link counts as handled once actionJumpUrl has been called. The scene
     * common data is passed along in the bundle.
     */
    private boolean jumpToUrl() {
        if (DEBUG) {
            Log.d(TAG, "jumpToUrl");
        }

        if (mNewsTemplate == null || TextUtils.isEmpty(mNewsTemplate.getExData())) {
            return false;
        }

        boolean ret = false;

        try {
            JSONObject exdata = new JSONObject(mNewsTemplate.getExData());
            if (exdata != null) {
                String jumpUrl = exdata.optString("extra_link");

                if (!TextUtils.isEmpty(jumpUrl)) {
                    Bundle extra = new Bundle();
                    extra.putString("extra_key_scene_comm_data", mNewsTemplate.getSceneCommData().asString());
                    ActionJump.actionJumpUrl(getContext(), jumpUrl, extra);

                    ListStats.clickZhuantiMore(getContext(), jumpUrl, mNewsTemplate.channel, "jump_2");
                    ret = true;
                }
            }
        } catch (Throwable e) {

        }

        return ret;
    }

    private void jumpToDetails() {
        if (DEBUG) {
            Log.d(TAG, "jumpToDetails");
        }

        // The last resort. It runs without checking exData, uses the template for the jump, and
        // reports the template's u field.
        ActionJump.actionJumpUrlByTemplate(getContext(), mNewsTemplate);

        ListStats.clickZhuantiMore(getContext(), mNewsTemplate.u, mNewsTemplate.channel, "jump_1");
    }

    /**
     * Each color starts from a fixed default and is replaced by the theme color when the util
     * returns a non-zero value, so 0 means no theme override.
     */
    private void updateThemeColor() {
        mCardTitle.setTextColor(Color.parseColor("#989898"));
        int titleColor = ThemeColorUtil.getThemeNewsCardTitleColor(getContext(), sceneTheme);
        if (titleColor != 0) {
            mCardTitle.setTextColor(titleColor);
        }

        mCardTip.setTextColor(getContext().getResources().getColor(ColorResIds.common_font_color_4));
        int tipColor = ThemeColorUtil.getThemeAppAdColor(getContext(), sceneTheme);
        if (tipColor != 0) {
            mCardTip.setTextColor(tipColor);
        }

        if (mHasAddContainer) {
            // Child containers receive the theme directly. Any other child except the first and
            // last is treated as a narrow divider between items.
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);

                if (view instanceof ContainerBase) {
                    ((ContainerBase) view).onThemeChanged(sceneThemeId, sceneTheme);
                } else if (i != 0 && i != (getChildCount() - 1)) {
                    ContainerNewsUtil.updateNarrowDivider(getContext(), view, sceneTheme);
                }

            }
        }

        // The bottom divider layout follows the same default-then-override rule, while the top and
        // bottom dividers are handed to updateWideDivider.
        mDividerBottomLayout.setBackgroundColor(Color.parseColor("#ececec"));
        int bottomDividerColor = ThemeColorUtil.getThemeNewsCardDividerColor(getContext(), sceneTheme);
        if (bottomDividerColor != 0) {
            mDividerBottomLayout.setBackgroundColor(bottomDividerColor);
        }

        ContainerNewsUtil.updateWideDivider(getContext(), mDividerTop, sceneTheme);
        ContainerNewsUtil.updateWideDivider(getContext(), mDividerBottom, sceneTheme);
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean enable) {
    }
}
