/*
 * Shows a row of selectable keyword chips built from a news template and keeps each chip's
 * selected state inside the template as a JSON array of booleans. refresh reads the keywords from
 * rec_kws and the saved states from native_card_clicked, then rebuilds the chips in mScrollLL and
 * applies those states. A chip click toggles the chip, writes the change back through setClick and
 * sends a report. Because the state lives in the template's string, binding the same template
 * again restores the same selections. The ignore button opens a popup, and its onIgnoreClick
 * callback marks the item ignored and reports the chosen reasons.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CardInterestItem;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow.IgnoreListener;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.DividerUtil;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CardViewType;
import unnamed.DensityUtil;
import unnamed.LayoutIds2;
import unnamed.NewsStats;
import unnamed.QueryParams;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.SdkParams;
import unnamed.UrlConfig;

public class ContainerNews12 extends ContainerBase implements IgnoreListener {

    private static final String TAG = "ContainerNews12";
    private static final boolean DEBUG = SdkParams.isDebug();

    /**
     * Bound template. updateView compares it by reference, and setClick rewrites its
     * native_card_clicked string.
     */
    TemplateNews mNewsTemplate;
    private TextView mTitle;
    private TextView mTitleDesc;
    View mIngoreBtn;
    private LinearLayout mScrollLL;
    private View mDividerTop;
    private View mDividerBottom;
    /**
     * True once chips have been added to mScrollLL, so refresh knows to clear them before building
     * a new set.
     */
    private boolean mHasAddContainer;

    public ContainerNews12(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerNews12(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerNews12(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(TemplateBase template) {
        // Inflates the layout into this container; the lookups below, and every later use of these
        // fields in refresh, depend on it.
        inflate(getContext(), LayoutIds2.newssdk_container_news_12, this);
        mTitle = (TextView) findViewById(ResourceIds3.card_interest_title);
        mTitleDesc = (TextView) findViewById(ResourceIds3.card_interest_title_desc);
        mIngoreBtn = findViewById(ResourceIds3.card_interest_ignore);
        mScrollLL = (LinearLayout) findViewById(ResourceIds3.card_interest_ll);
        mDividerTop = findViewById(ResourceIds3.card_divider_top);
        mDividerBottom = findViewById(ResourceIds3.card_divider_bottom);
    }

    @Override
    public void updateView(TemplateBase template) {
        // Reference comparison: the same instance means chips and states already match, so only
        // the dividers are updated. A different instance rebuilds everything, even if its content
        // is equal.
        if (template == mNewsTemplate) {
            // 仅刷新状态
            updateDividerVisibility();
        } else {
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
        // Anything other than a TemplateNews, including null, leaves the view untouched.
        if (template == null || !(template instanceof TemplateNews)) {
            return;
        }
        setVisibility(View.VISIBLE);

        mNewsTemplate = (TemplateNews) template;
        List<String> infoMsgs = null;
        List<Boolean> isClicks = null;
        // Views may only be changed on the main thread, so any other thread gets a
        // RuntimeException here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }
        if (mNewsTemplate != null) {
            // The title and description are written only when non-empty, so an empty value keeps
            // the text left by an earlier template.
            if (!TextUtils.isEmpty(mNewsTemplate.t)) {
                mTitle.setText(mNewsTemplate.t);
            }
            if (!TextUtils.isEmpty(mNewsTemplate.subdesc)) {
                mTitleDesc.setText(mNewsTemplate.subdesc);
            }
            if (!TextUtils.isEmpty(mNewsTemplate.rec_kws)) {
                infoMsgs = new ArrayList<String>();
                try {
                    // Only String entries become keywords: ["a",1,"b"] gives two chips, "a" and
                    // "b". Malformed JSON throws in the constructor, which leaves infoMsgs as an
                    // empty list.
                    JSONArray msgArray = new JSONArray(mNewsTemplate.rec_kws);
                    for (int i = 0; i < msgArray.length(); i++) {
                        Object inMsg = msgArray.opt(i);
                        if (inMsg != null && inMsg instanceof String) {
                            infoMsgs.add((String)inMsg);
                        }
                    }
                } catch (JSONException e) {
                    // ignore
                }
            }

            // First binding with keywords: creates an all-false state array of the same length,
            // e.g. 3 keywords give "[false,false,false]", and resets any existing chips to normal.
            if (TextUtils.isEmpty(mNewsTemplate.native_card_clicked) && infoMsgs != null) {
                JSONArray clickArray = new JSONArray();
                for (int i = 0; i < infoMsgs.size(); i++) {
                    clickArray.put(false);
                    // 重置已有控件的状态
                    CardInterestItem subItem = (CardInterestItem)mScrollLL.getChildAt(i);
                    if (subItem != null) {
                        subItem.setItemState(CardViewType.ITEMNORMAL);
                    }
                }
                mNewsTemplate.native_card_clicked = clickArray.toString();
            }
            if (!TextUtils.isEmpty(mNewsTemplate.native_card_clicked)) {
                isClicks = new ArrayList<Boolean>();
                try {
                    // Only Boolean entries are kept, so a non-boolean entry shifts every later
                    // state one index down.
                    JSONArray clickArray = new JSONArray(mNewsTemplate.native_card_clicked);
                    for (int i = 0; i < clickArray.length(); i++) {
                        Object inMsg = clickArray.opt(i);
                        if (inMsg != null && inMsg instanceof Boolean) {
                            isClicks.add((Boolean)inMsg);
                        }
                    }
                } catch (JSONException e) {
                    // ignore
                }
            }

            // Drops the chips of the previous binding so they don't pile up, and resets the flag
            // so the build below runs.
            if (mHasAddContainer) {
                mScrollLL.removeAllViews();
                mHasAddContainer = false;
            }
            updateDividerVisibility();

            if (infoMsgs != null && infoMsgs.size() > 0 && !mHasAddContainer) {
                for (int i = 0; i < infoMsgs.size(); i++) {
                    // One chip per keyword. Its tag is the keyword's index, which setClick uses to
                    // find its slot in the state array.
                    final CardInterestItem subItem = new CardInterestItem(getContext());
                    subItem.setText(infoMsgs.get(i));
                    LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if (i > 0) {
                        // Every chip except the first gets a 20dp left gap.
                        infoParams.leftMargin = DensityUtil.dip2px(getContext(), 20.0F);
                    }
                    subItem.setTag(i);
                    subItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v instanceof CardInterestItem) {
                                CardInterestItem item = (CardInterestItem)v;
                                // ITEMNORMAL to UNITEMNORMAL stores true and reports with
                                // chooseExt; the reverse stores false and reports with cancelExt.
                                // Any other state does nothing.
                                if (item.getState() == CardViewType.ITEMNORMAL) {
                                    item.setItemState(CardViewType.UNITEMNORMAL);
                                        setClick((Integer)item.getTag(), true);
                                        // 上报数据
                                        ReportManager2.reportNewsItemClickExt(getContext(), mNewsTemplate, "intexplore_card", UrlConfig.getSrvC2Url(), QueryParams.chooseExt(((CardInterestItem)v).getText().toString()));
                                } else if (item.getState() == CardViewType.UNITEMNORMAL) {
                                    item.setItemState(CardViewType.ITEMNORMAL);
                                        setClick((Integer)item.getTag(), false);
                                        // 上报数据
                                        ReportManager2.reportNewsItemClickExt(getContext(), mNewsTemplate, "intexplore_card", UrlConfig.getSrvC2Url(), QueryParams.cancelExt(((CardInterestItem)v).getText().toString()));
                                }
                            }
                        }
                    });
                    mScrollLL.addView(subItem, infoParams);
                    mHasAddContainer = true;
                }
            }

            // Applies the saved states by index: "[false,true]" puts the second chip in
            // UNITEMNORMAL. Entries past the number of chips get null and are skipped.
            if (isClicks != null && isClicks.size() > 0) {
                for (int i = 0; i < isClicks.size(); i++) {
                    CardInterestItem subItem = (CardInterestItem)mScrollLL.getChildAt(i);
                    if (subItem != null) {
                        if (isClicks.get(i)) {
                            subItem.setItemState(CardViewType.UNITEMNORMAL);
                        } else {
                            subItem.setItemState(CardViewType.ITEMNORMAL);
                        }
                    }
                }
            }
        }
        if (mIngoreBtn != null) {
            mIngoreBtn.setVisibility(View.VISIBLE);
            // Shown by default, and hidden when field a equals "t" or forceHideIgnoreButton is
            // set.
            if ((!TextUtils.isEmpty(mNewsTemplate.a) && mNewsTemplate.a.equals("t")) || mNewsTemplate.forceHideIgnoreButton) {
                mIngoreBtn.setVisibility(View.GONE);
            }
            // Reassigned on each refresh. The popup calls back into this container through
            // onIgnoreClick.
            mIngoreBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertIgnorePopupWindow.showSmallPopupWindow(getContext(), ContainerNews12.this, mIngoreBtn, ContainerNews12.this);
                }
            });
        }

        // Runs last so the chips just created also get the theme colors.
        updateThemeColor();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTimer() {
    }

    @Override
    public void onFocus(boolean isFocused) {
    }

    @Override
    public void onImageEnableChange(boolean enable) {
    }

    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    @Override
    public void onIgnoreClick(List<String> clickedReasons) {
        // Hands the template to the ignore action, then sends two dislike reports with the
        // selected reasons: one as a list, one with the list encoded by QueryParams.
        ActionJump.actionIngore(mNewsTemplate);

        // 上报
        ReportManager2.reportNewsWithTags(getContext(), "dislike", mNewsTemplate, clickedReasons);
        NewsStats.reportDislike(getContext(), mNewsTemplate, "", QueryParams.encodeList(clickedReasons));
    }

    private void updateDividerVisibility() {
        DividerUtil.updateExistDividerVisibility(mNewsTemplate, mDividerTop, mDividerBottom);
    }

    /**
     * 将元素点击状态信息变化更新至native_card_clicked字段
     * @param which 元素的tag
     * @param isClicked 是否选中
     */
    final void setClick(int which, boolean isClicked) {
        // Re-parses the saved array, changes the entry at which, and writes the array back. For
        // example, "[false,false,false]" with which=1 and true becomes "[false,true,false]".
        // Nothing happens when the string is empty.
        if (DEBUG) Log.d(TAG, "setClick mNewsTemplate = " + mNewsTemplate + " which = " + which + " isClicked = " + isClicked);
        if (!TextUtils.isEmpty(mNewsTemplate.native_card_clicked)) {
            List<Boolean> isClicks = new ArrayList<Boolean>();
            try {
                JSONArray clickArray = new JSONArray(mNewsTemplate.native_card_clicked);
                for (int i = 0; i < clickArray.length(); i++) {
                    Object inMsg = clickArray.opt(i);
                    if (inMsg != null && inMsg instanceof Boolean) {
                        isClicks.add((Boolean)inMsg);
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
            // When the stored value already equals isClicked, the template string is left as it
            // is.
            if (isClicks.get(which) == null || isClicks.get(which) == isClicked) {
                return;
            } else {
                isClicks.set(which, isClicked);
                JSONArray clickArray = new JSONArray();
                for (int i = 0; i < isClicks.size(); i++) {
                    clickArray.put(isClicks.get(i));
                }
                mNewsTemplate.native_card_clicked = clickArray.toString();
            }
        }
    }

    private void updateThemeColor() {
        // Each colour starts from a fixed default and is replaced only when ThemeColorUtil returns
        // non-zero, so 0 means no theme colour.
        int defaultTextColor = 0;

        // Title
        defaultTextColor = Color.parseColor("#989898");
        mTitleDesc.setTextColor(defaultTextColor);
        int normalColor = ThemeColorUtil.getThemeNewsCardTitleColor(getContext(), sceneTheme);
        if (normalColor != 0) {
            mTitleDesc.setTextColor(normalColor);
        }

        // 分割线
        ContainerNewsUtil.updateWideDivider(getContext(), mDividerTop, sceneTheme);
        ContainerNewsUtil.updateWideDivider(getContext(), mDividerBottom, sceneTheme);
        int defaultCardColor = 0;
        defaultCardColor = Color.parseColor("#878787");
        // Chips get the gray default first; the loop below overrides it only when a second-level
        // theme colour exists.
        for (int i = 0; i < mScrollLL.getChildCount(); i++) {
            View subView = mScrollLL.getChildAt(i);
            if (subView != null && subView instanceof CardInterestItem) {
                CardInterestItem subItem = (CardInterestItem)subView;
                subItem.setNormalColor(defaultCardColor);
            }
        }
        normalColor = ThemeColorUtil.getThemeSecordLevelColor(getContext(), sceneTheme);
        if (normalColor != 0) {
            for (int i = 0; i < mScrollLL.getChildCount(); i++) {
                View subView = mScrollLL.getChildAt(i);
                if (subView != null && subView instanceof CardInterestItem) {
                    CardInterestItem subItem = (CardInterestItem)subView;
                    subItem.setNormalColor(normalColor);
                }
            }
        }
    }

    @Override
    public void onThemeChanged() {
        // Reapplies the colour pass to the current chips and dividers.
        updateThemeColor();
    }
}
