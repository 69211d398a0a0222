/*
 * Shows a card whose title comes from a "|"-separated subdesc with its middle part highlighted, an
 * optional add-interest toggle, and a child container built from another serialized template.
 * refresh binds the template and wires the click handlers. It sets up the toggle tip when direct
 * starts with "3", then removes the previously embedded container and embeds a new one through
 * updateContainers. Clicks on the whole container are throttled by isClickTooFast, and handleJump
 * then opens a channel or a URL depending on the first field of direct. The toggle state is stored
 * in the template's native_card_clicked as "true" or "false". updateThemeColor recolours the title
 * and the bottom area, and forwards theme changes to embedded containers.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerFactory;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.util.List;

import unnamed.LayoutIds2;
import unnamed.QueryParams;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.SdkParams;
import unnamed.StringResources;
import unnamed.StringUtil;
import unnamed.TemplateMemoryCache;

public class ContainerNews13 extends ContainerBase {

    private static final String TAG = "ContainerNews13";
    private static final boolean DEBUG = SdkParams.isDebug();

    /**
     * Bound template. updateView compares it by reference, and the tip toggle mutates its
     * native_card_clicked.
     */
    TemplateNews mNewsTemplate;
    LinearLayout mCardLayout;
    private TextView mCardTitle;
    TextView mCardTitleTip;
    /**
     * True once updateContainers has inserted a child container; refresh uses it to clear old
     * ones, and updateThemeColor to forward theme changes.
     */
    private boolean mHasAddContainer;

    /**
     * Uptime in ms of the last accepted container click. It starts at 0.
     */
    private long mLastClick;
    /**
     * Minimum gap in ms between two accepted container clicks.
     */
    private long mClickInterval = 500;

    public ContainerNews13(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerNews13(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerNews13(Context context, TemplateBase template) {
        super(context, template);
    }

    @Override
    public void initView(TemplateBase template) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_13, this);
        mCardLayout = (LinearLayout)findViewById(ResourceIds3.card_layout);
        mCardTitle = (TextView) findViewById(ResourceIds3.card_title);
        mCardTitleTip = (TextView) findViewById(ResourceIds3.card_title_tip);
    }

    @Override
    public void updateView(TemplateBase template) {
        // Only a different template instance triggers a rebuild; the same instance leaves the view
        // as it is.
        if (template != mNewsTemplate) {
            // 刷新整体布局
            refresh(template);
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void refresh(TemplateBase template) {
        if (template == null || !(template instanceof TemplateNews)) {
            return;
        }
        setVisibility(View.VISIBLE);

        mNewsTemplate = (TemplateNews) template;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }
        if (mNewsTemplate != null) {
            if (!TextUtils.isEmpty(mNewsTemplate.subdesc)) {
                // Used only when exactly three parts result: "Follow |sports| now" renders as
                // "Follow " + blue "【sports】" + " now" through Html.fromHtml. Any other count
                // keeps the previous title.
                List<String> texts = StringUtil.split(mNewsTemplate.subdesc, "|");
                if (texts.size() == 3) {
                    String textColor = "<font color='#248cd5'>" + "【" + texts.get(1) + "】" + "</font>";
                    String cardText = texts.get(0) + textColor + texts.get(2);
                    mCardTitle.setText(Html.fromHtml(cardText));
                }                
            }
            // Giving mCardLayout its own listener makes it handle its own taps, so these report
            // the position without reaching the container's jump handler.
            mCardLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null, null, mCardLayout);
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速点击
                    if (isClickTooFast()) {
                        return;
                    }
                    ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null, null, mCardLayout);
                    handleJump();
                }
            });

            // Hidden by default, and shown only when the first field of direct is "3".
            mCardTitleTip.setVisibility(GONE);
            if (!TextUtils.isEmpty(mNewsTemplate.direct)) {
                List<String> texts = StringUtil.split(mNewsTemplate.direct, "|");
                if (texts.size() > 0 && texts.get(0).equals("3")) {
                    mCardTitleTip.setVisibility(VISIBLE);
                    // An empty state starts as "false". A value other than "true" or "false"
                    // leaves the tip text unchanged.
                    if (TextUtils.isEmpty(mNewsTemplate.native_card_clicked)) {
                        mNewsTemplate.native_card_clicked = "false";
                    }
                    if (!TextUtils.isEmpty(mNewsTemplate.native_card_clicked)) {
                        if (mNewsTemplate.native_card_clicked.equals("true")) {
                            mCardTitleTip.setText(getContext().getString(StringResources.has_add_interest));
                            mCardTitleTip.setTextColor(Color.parseColor("#878787"));
                        } else if (mNewsTemplate.native_card_clicked.equals("false")) {
                            mCardTitleTip.setText(getContext().getString(StringResources.add_interest));
                            mCardTitleTip.setTextColor(Color.parseColor("#248cd5"));
                        }
                    }
                    mCardTitleTip.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the stored string, swaps the tip text and colour, and reports
                            // the second subdesc field with a "_cancel" or "_choose" suffix, plus
                            // a position report.
                            if (!TextUtils.isEmpty(mNewsTemplate.native_card_clicked)) {
                                if (mNewsTemplate.native_card_clicked.equals("true")) {
                                    mNewsTemplate.native_card_clicked = "false";
                                    mCardTitleTip.setText(getContext().getString(StringResources.add_interest));
                                    mCardTitleTip.setTextColor(Color.parseColor("#248cd5"));
                                    // 上报
                                    String ext = QueryParams.encodedSecondField(mNewsTemplate.subdesc);
                                    ReportManager2.reportNewsClick(getContext(), mNewsTemplate, "&ext=" + ext + "_cancel");
                                    ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null, null, mCardLayout);
                                } else if (mNewsTemplate.native_card_clicked.equals("false")) {
                                    mNewsTemplate.native_card_clicked = "true";
                                    mCardTitleTip.setText(getContext().getString(StringResources.has_add_interest));
                                    mCardTitleTip.setTextColor(Color.parseColor("#878787"));
                                    // 上报
                                    String ext = QueryParams.encodedSecondField(mNewsTemplate.subdesc);
                                    ReportManager2.reportNewsClick(getContext(), mNewsTemplate, "&ext=" + ext + "_choose");
                                    ContainerNewsUtil.newsClickPosReport(mNewsTemplate, getContext(), null, null, null, null, mCardLayout);
                                }
                            }
                        }
                    });
                }
            }

            // Removes children from the front until one remains. That keeps the last child, in
            // front of which updateContainers inserts the embedded view.
            if (mHasAddContainer) {
                while (getChildCount() >= 2) {
                    removeViewAt(0);
                }
                mHasAddContainer = false;
            }

            if (!TextUtils.isEmpty(mNewsTemplate.native_relative_news) && !mHasAddContainer) {
                updateContainers();
            }
        }
        updateThemeColor();
    }

    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    private void updateContainers() {
        // Parses the nested template, then prefers the cached instance with the same uniqueid so
        // its state carries over, falling back to the freshly parsed one.
        TemplateBase templateBase = TemplateNews.createFromJsonString(mNewsTemplate.native_relative_news);

        TemplateBase t = templateBase != null ? TemplateMemoryCache.load(templateBase.uniqueid) : null;
        if (t == null) {
            t = templateBase;
        }

        if (t != null && t instanceof TemplateNews) {
            TemplateNews subTemplate = (TemplateNews) t;
            // Links the child template to this card through its parent's type and uniqueid.
            subTemplate.native_parent_type = mNewsTemplate.type;
            subTemplate.native_parent_uniq_id = mNewsTemplate.uniqueid;

            ContainerBase subContainer = ContainerFactory.build(getContext(), subTemplate);
            if (subContainer != null) {
                LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inserted just before the last child: with two children, index 1, so it lands
                // between them.
                addView(subContainer, getChildCount() - 1, containerLp);
                mHasAddContainer = true;
            }
        }
    }

    /**
     * "1|x" jumps to channel x and "2|u" opens URL u. A single field or any other leading code,
     * including "3", does nothing.
     */
    final void handleJump() {
        if (!TextUtils.isEmpty(mNewsTemplate.direct)) {
            List<String> texts = StringUtil.split(mNewsTemplate.direct, "|");
            if (texts.size() > 0) {
                if (texts.get(0).equals("1") && texts.size() > 1) {
                    jumpToChannel(texts.get(1));
                } else if (texts.get(0).equals("2") && texts.size() > 1) {
                    jumpToUrl(texts.get(1));
                }
            }
        }
    }

    private void jumpToChannel(String jumpChannel) {
        if (DEBUG) Log.d(TAG, "jumpToChannel");
        if (TextUtils.isEmpty(jumpChannel)) {
            return;
        }
        // The channel jump is made within the template's scene and subscene.
        ActionJump.actionJumpChannel(mNewsTemplate.scene, mNewsTemplate.subscene, jumpChannel);
    }

    private void jumpToUrl(String jumpUrl) {
        if (DEBUG) Log.d(TAG, "jumpToUrl");
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        Bundle params = new Bundle();
        // The template's scene data is passed as JSON in the bundle that goes with the URL jump.
        params.putString("extra_key_scene_comm_data", mNewsTemplate.getSceneCommData().toJsonString());
        ActionJump.actionJumpUrl(getContext(), jumpUrl, params);
    }

    private void updateThemeColor() {
        // 标题
        int defaultTextColor = Color.parseColor("#2c2c2c");
        mCardTitle.setTextColor(defaultTextColor);
        int normalColor = ThemeColorUtil.getThemeTitleColor(getContext(), sceneTheme);
        if (normalColor != 0) {
            mCardTitle.setTextColor(normalColor);
        }

        // 底部文字区域
        normalColor = ThemeColorUtil.getBottomLayoutBgColor(getContext(), sceneTheme);
        mCardLayout.setBackgroundColor(Color.parseColor("#f3f5f4"));
        if (normalColor != 0) {
            mCardLayout.setBackgroundColor(normalColor);
        }

        // 嵌入的子容器
        if (mHasAddContainer) {
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                if (child instanceof ContainerBase) {
                    ((ContainerBase) child).onThemeChanged(sceneThemeId, sceneTheme);
                }
            }
        }
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean enable) {
    }

    /**
     * 防止两次点击过快
     */
    final boolean isClickTooFast() {
        // uptimeMillis is monotonic. Rejected clicks don't move mLastClick: clicks at 1000, 1300
        // and 1600 ms give accepted, rejected, accepted, because 1600-1000 is at least 500.
        long now = SystemClock.uptimeMillis();
        if (Math.abs(now - mLastClick) < mClickInterval) {
            return true;
        } else {
            mLastClick = now;
            return false;
        }
    }
}
