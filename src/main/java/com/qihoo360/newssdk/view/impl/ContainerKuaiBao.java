/*
 * Shows a titled card that embeds child news containers built from the JSON in the template's
 * extra data. refresh checks the template type and the main thread, strips the children added by
 * an earlier refresh, reads the title from "name" and hands the "data" array to updateContainers.
 * That method turns the array into templates, tags each news item with its parent's type, position
 * and related-items URL, and inserts one container per item before the card's last child, with
 * narrow dividers between them. mHasAddContainer records whether such children exist, and
 * updateThemeColor relies on it to recolor them.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import unnamed.NewsStats;
import unnamed.QueryParams;
import unnamed.ReportManager2;
import unnamed.RequestFactory;
import unnamed.RequestUtil;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.TemplateMemoryCache;
import unnamed.VideoListRequest;

public class ContainerKuaiBao extends ContainerBase implements AlertIgnorePopupWindow.IgnoreListener {

    private static final boolean DEBUG = SdkParams.isDebug();
    private static final String TAG = "ContainerNews11";

    TemplateNews mNewsTemplate;
    TextView mCardTitle;
    private View mIngoreBtn;
    private View mDividerTop;
    private View mDividerBottom;
    /**
     * Set once updateContainers inserts a child container; the next refresh uses it to know there
     * are children to remove, and updateThemeColor uses it to know there are children to recolor.
     */
    private boolean mHasAddContainer;

    public ContainerKuaiBao(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerKuaiBao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerKuaiBao(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void initView(TemplateBase template) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_11, this);
        mCardTitle = (TextView) findViewById(ResourceIds3.card_title);
        mIngoreBtn = findViewById(ResourceIds3.card_ignore);
        mDividerTop = findViewById(ResourceIds3.card_divider_top);
        mDividerBottom = findViewById(ResourceIds3.card_divider_bottom);
    }

    @Override
    public void updateView(TemplateBase template) {
        // Rebinding the same instance only rechecks the dividers instead of rebuilding every child
        // container.
        if (template == mNewsTemplate) {
            updateDividerVisibility();
        } else {
            refresh(template);
        }
    }

    @Override
    public void refresh(TemplateBase template) {

        if (template == null) {
            return;

        } else if (!(template instanceof TemplateNews)) {
            return;
        }

        setVisibility(View.VISIBLE);
        mNewsTemplate = (TemplateNews) template;

        // The check runs after the view is made visible and the template stored, so a call from
        // another thread throws with those two already changed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        // Only the first and last children belong to the card itself; every view between them came
        // from the previous updateContainers. Removing index 1 until two remain clears them, e.g.
        // 2 + 3 containers + 2 dividers = 7 children shrink to 2 after five removals.
        if (mHasAddContainer) {
            while (getChildCount() >= 3) {
                removeViewAt(1);
            }
            mHasAddContainer = false;
        }

        updateDividerVisibility();

        if (mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.getExData())) {
            // Parse errors are swallowed, so malformed extra data keeps the old title and adds no
            // children, the old ones having been removed above.
            try {
                JSONObject jsonObjItem = new JSONObject(mNewsTemplate.getExData());
                if (jsonObjItem != null) {

                    String title = jsonObjItem.optString("name");
                    if (!TextUtils.isEmpty(title)) {
                        mCardTitle.setText(title);
                    } else {
                        mCardTitle.setText("");
                    }

                    JSONArray containersData = jsonObjItem.optJSONArray("data");
                    // The clearing step above leaves the flag false here, so every refresh
                    // reaching this point rebuilds the children.
                    if (!mHasAddContainer) {
                        updateContainers(containersData);
                    }

                }
            } catch (Throwable throwable) {
            }
        }

        mCardTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), mCardTitle, null, null, null, null);
            }

        });

        if (mIngoreBtn != null) {
            mIngoreBtn.setVisibility(View.VISIBLE);
            // The button is hidden when field a is "t" or the template carries
            // forceHideIgnoreButton, which updateContainers sets on every child news item it
            // builds.
            if ((!TextUtils.isEmpty(mNewsTemplate.a) && mNewsTemplate.a.equals("t"))
                    || mNewsTemplate.forceHideIgnoreButton) {
                mIngoreBtn.setVisibility(View.GONE);
            }
            mIngoreBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertIgnorePopupWindow.showPopupWindow(getContext(), ContainerKuaiBao.this, v, mNewsTemplate,
                            ContainerKuaiBao.this);
                }
            });
        }

        updateThemeColor();

    }

    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    @Override
    public void onIgnoreClick(List<String> tags) {
        // Dismisses the card through ActionJump, then reports the dislike twice: with the raw tag
        // list, and with the tags encoded by QueryParams.encodeList.
        ActionJump.actionIngore(mNewsTemplate);
        ReportManager2.reportNewsWithTags(getContext(), "dislike", mNewsTemplate, tags);
        NewsStats.reportDislike(getContext(), mNewsTemplate, "", QueryParams.encodeList(tags));
    }

    private void updateDividerVisibility() {
        DividerUtil.updateExistDividerVisibility(mNewsTemplate, mDividerTop, mDividerBottom);
    }

    /**
     * Child templates are parsed with a request carrying only the parent's scene settings, action
     * and channel, and inherit the parent's timestamps, sid, uid and extra click URL.
     */
    private void updateContainers(JSONArray mContainersData) {
        if (mContainersData == null) {
            return;
        }
        List<TemplateBase> items;
        SceneConfig sceneConfig = new SceneConfig();
        sceneConfig.scene = mNewsTemplate.scene;
        sceneConfig.subscene = mNewsTemplate.subscene;
        sceneConfig.referScene = mNewsTemplate.referScene;
        sceneConfig.referSubscene = mNewsTemplate.referSubscene;
        sceneConfig.rootScene = mNewsTemplate.rootScene;
        sceneConfig.rootSubscene = mNewsTemplate.rootSubscene;
        sceneConfig.sceneStyle = mNewsTemplate.stype;
        items = TemplateNews.createList(getContext(), mNewsTemplate.requestTs, mNewsTemplate.responseTs, (VideoListRequest) RequestFactory.createVideoListRequest(
                "", "", sceneConfig,
                mNewsTemplate.action, mNewsTemplate.channel, 0, 0L, 0L),
                mContainersData, mNewsTemplate.sid, mNewsTemplate.uid, mNewsTemplate.extClickUrl);

        if (null != items && items.size() > 0) {
            int i = 0;

            // fix data
            ContainerFactory.correctCheck(items);

            for (int m = 0; m < items.size(); ++m) {
                TemplateBase templateBase = items.get(m);
                // use the cached template instance when one exists
                {
                    // A cached instance keeps state stored through TemplateMemoryCache.remember,
                    // such as ContainerLive's clicked text style, so a rebuilt card shows it
                    // again.
                    TemplateBase templateBase2 = TemplateMemoryCache.load(templateBase.uniqueid);
                    if (templateBase2 != null) {
                        templateBase = templateBase2;
                    }
                }
                if (templateBase instanceof TemplateNews) {
                    TemplateNews templateNews = (TemplateNews) templateBase;
                    templateNews.forceHideIgnoreButton = true;
                    templateNews.native_parent_type = mNewsTemplate.type;
                    // Positions start at 1 and count only news items: for [news, other, news] the
                    // news items get 1 and 2.
                    templateNews.native_in_parent_position = ++i;
                    // Derived only when the child lacks a related-items URL and the parent has
                    // one. If the child's link u carries a "url" query parameter, all of u's
                    // parameters are copied into the parent's template; otherwise u, UTF-8
                    // encoded, becomes its "url" parameter.
                    if (TextUtils.isEmpty(templateNews.relate_api) && !TextUtils.isEmpty(mNewsTemplate.relate_api)) {
                        String url = templateNews.u;
                        String relate_api = mNewsTemplate.relate_api;

                        // A failure here is swallowed, and a_id is still set below.
                        try {
                            String xurl = RequestUtil.getQueryParam(url, "url");
                            if (xurl != null) {
                                Map<String, String> param = RequestUtil.parseQueryParams(url);
                                for (String key : param.keySet()) {
                                    relate_api = RequestUtil.replaceQueryParam(relate_api, key, param.get(key));
                                }
                            } else {
                                relate_api = RequestUtil.replaceQueryParam(relate_api, "url", URLEncoder.encode(url, "UTF-8"));
                            }
                        } catch (Throwable e) {
                        }

                        // a_id comes from the child's s, with "t" mapped to "0" and "p" to "pict";
                        // other values pass as they are.
                        String aid = templateNews.s;
                        if ("t".equals(aid)) {
                            aid = "0";
                        } else if ("p".equals(aid)) {
                            aid = "pict";
                        }

                        relate_api = RequestUtil.replaceQueryParam(relate_api, "a_id", aid);
                        templateNews.relate_api = relate_api;
                    }
                }
                ContainerBase container = ContainerFactory.build(getContext(), templateBase);
                if (container != null) {
                    // Inserting at getChildCount() - 1 keeps the card's last child last, so
                    // children stack in list order above it.
                    addView(container, getChildCount() - 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    mHasAddContainer = true;
                    container.setClickInterceptListener(getClickInterceptListener());
                    // Every built child except the list's last item is followed by a narrow
                    // divider.
                    if (m != items.size() - 1) { // not last one
                        DividerUtil.addNewsTopicInternalDivider(getContext(), templateBase, this);
                    }
                }
            }
        }
    }

    private void updateThemeColor() {
        // The fixed grey stays when the theme lookup returns 0.
        mCardTitle.setTextColor(Color.parseColor("#989898"));
        int color = ThemeColorUtil.getThemeNewsCardTitleColor(getContext(), sceneTheme);
        if (color != 0) {
            mCardTitle.setTextColor(color);
        }

        if (mHasAddContainer) {
            // Containers take the theme directly, the first and last children are skipped, and
            // every other child is treated as a narrow divider.
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c instanceof ContainerBase) {
                    ((ContainerBase) c).onThemeChanged(sceneThemeId, sceneTheme);
                } else if (i == 0 || i == getChildCount() - 1) {
                    // first and last children are the wide dividers
                } else {
                    ContainerNewsUtil.updateNarrowDivider(getContext(), c, sceneTheme);
                }
            }
        }

        ContainerNewsUtil.updateWideDivider(getContext(), mDividerTop, sceneTheme);
        ContainerNewsUtil.updateWideDivider(getContext(), mDividerBottom, sceneTheme);
    }

    @Override
    public void setClickInterceptListener(ClickInterceptListener clickInterceptListener) {
        super.setClickInterceptListener(clickInterceptListener);
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    /**
     * The card shows no images itself, and its child containers are not notified here.
     */
    @Override
    public void onImageEnableChange(boolean isImageEnable) {
    }

}
