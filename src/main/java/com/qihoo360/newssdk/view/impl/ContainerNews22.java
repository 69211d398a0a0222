/*
 * Shows a news card with a title, a subtitle and a horizontal row of account items built from JSON
 * in the template, each with a button that switches its state through a background request.
 * refresh fills the text, rebuilds the row, sets up the ignore button and applies theme colours;
 * updateView skips all of that when the same template instance comes back. The row is rebuilt from
 * scratch on each refresh and on each onResume, and each item's state is then reset from
 * CommentApi.isFollowedId. All view work has to run on the main thread; only the network call in
 * doAttenTion runs off it.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CardCareItem;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.DividerUtil;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BrightnessUtils;
import unnamed.CardItemType;
import unnamed.CommentApi;
import unnamed.DensityUtil;
import unnamed.FollowResult;
import unnamed.LayoutIds2;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.SdkParams;
import unnamed.TemplateAccount;
import unnamed.UrlConfig;

public class ContainerNews22 extends ContainerBase implements AlertIgnorePopupWindow.IgnoreListener {

    private static final String TAG = "ContainerNews22";

    private static final boolean DEBUG = SdkParams.isDebug();

    private LinearLayout mScrollLL;

    private View mDividerBottom;

    private View mDividerTop;
    /**
     * True once mScrollLL holds items built by updateZhongmeiState, so the next rebuild clears
     * them first instead of appending a second row.
     */
    private boolean mHasAddContainer;

    View mIngoreBtn;

    private TextView mTitle;
    private TextView mTitleDesc;
    TemplateNews mNewsTemplate;
    private long mLastClick;
    /**
     * Minimum gap in milliseconds between two accepted item taps, used by isClickTooFast.
     */
    private long mClickInterval = 500;

    private String uniqueid = BrightnessUtils.createUniqueId();

    public ContainerNews22(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerNews22(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerNews22(Context context, TemplateBase templatenews) {
        super(context, templatenews);
    }

    @Override
    public void initView(TemplateBase templatenews) {
        // 加载布局文件
        inflate(getContext(), LayoutIds2.newssdk_container_news_22, this);
        // Views are looked up once here and reused by every later refresh, so refresh assumes
        // initView has already run.
        mTitle = (TextView) findViewById(ResourceIds3.card_interest_title);
        mTitleDesc = (TextView) findViewById(ResourceIds3.card_interest_title_desc);
        mIngoreBtn = findViewById(ResourceIds3.card_interest_ignore);
        mScrollLL = (LinearLayout)findViewById(ResourceIds3.card_interest_ll);

        mDividerTop = findViewById(ResourceIds3.card_divider_top);
        mDividerBottom = findViewById(ResourceIds3.card_divider_bottom);
    }

    @Override
    public void updateView(TemplateBase templatenews) {
        // Compared by reference: a reused container given the same template object only updates
        // its dividers, while any other object takes the full refresh path.
        if(templatenews == mNewsTemplate) {
            updateDividerVisibility();
        } else {
            refresh(templatenews);
        }
    }

    @Override
    public void refresh(TemplateBase templatenews) {
        // Null or non-TemplateNews input is dropped silently and leaves the card showing whatever
        // it showed before.
        if (templatenews == null || !(templatenews instanceof TemplateNews)) {
            return;
        }

        setVisibility(View.VISIBLE);

        mNewsTemplate = (TemplateNews) templatenews;
        // The template is stored before this check, so a call from a worker thread still replaces
        // mNewsTemplate before it throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        if (mNewsTemplate != null) {
            // Empty text leaves the previous title in place, which matters because this container
            // is reused for other templates.
            if (!TextUtils.isEmpty(mNewsTemplate.t)) {
                mTitle.setText(mNewsTemplate.t);
            }

            if (!TextUtils.isEmpty(mNewsTemplate.subdesc)) {
                mTitleDesc.setText(mNewsTemplate.subdesc);
            }
            // 刷新中美状态
            updateZhongmeiState();
        }

        if (mIngoreBtn != null) {
            mIngoreBtn.setVisibility(View.VISIBLE);
            // Hidden when field a is exactly "t" or when the template forces it; otherwise the
            // button stays visible from the line above.
            if(!TextUtils.isEmpty(mNewsTemplate.a) && mNewsTemplate.a.equals("t") || mNewsTemplate.forceHideIgnoreButton){
                mIngoreBtn.setVisibility(View.GONE);
            }
            // The listener is replaced on every refresh, so it always acts on the current
            // container rather than stacking handlers.
            mIngoreBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertIgnorePopupWindow.showSmallPopupWindow(getContext(), ContainerNews22.this, mIngoreBtn, ContainerNews22.this);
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
    public void onIgnoreClick(List<String> outThings) {
        // outThings holds the reasons picked in the ignore popup and is passed on unchanged as the
        // tags of the "dislike" report.
        ActionJump.actionIngore(mNewsTemplate);
        ReportManager2.reportNewsWithTags(getContext(), "dislike", mNewsTemplate, outThings);
    }

    private void updateDividerVisibility() {
        DividerUtil.updateExistDividerVisibility(mNewsTemplate, mDividerTop, mDividerBottom);
    }

    private  void updateZhongmeiState() {

        List<TemplateAccount> listMedia = null;
        String attentionUrl = null;
        JSONArray imedias_array;
        try {
            // rec_imedias is expected to be a JSON object holding an "imedias" array and an
            // "attention" URL string; any parse failure is swallowed and leaves listMedia null, so
            // the row ends up empty.
            JSONObject json = new JSONObject(mNewsTemplate.rec_imedias);
            if (json != null) {
                imedias_array = json.optJSONArray("imedias");
                attentionUrl = json.optString("attention");

                if (imedias_array != null) {
                    listMedia = new ArrayList<>();
                    for (int i = 0; i < imedias_array.length(); i++) {
                        JSONObject dataJson = imedias_array.optJSONObject(i);
                        // Null array entries are skipped, but parseItemWithScene still gets the
                        // original JSON index, so item positions can differ from the index passed
                        // in.
                        if (dataJson == null) continue;
                        TemplateAccount item = TemplateAccount.parseItemWithScene(i, mNewsTemplate.requestTs, mNewsTemplate.responseTs,
                                mNewsTemplate.getSceneCommData(), dataJson);
                        listMedia.add(item);
                    }
                }
            }
        } catch (Throwable t) {
        }

        // Kept parallel to listMedia: entry i is the stored state for item i, and an item with an
        // empty id counts as false.
        List<Boolean> listFollowStates = new ArrayList<>();
        if (listMedia != null) {
            for (int i = 0; i < listMedia.size(); i++) {
                if (!TextUtils.isEmpty(listMedia.get(i).id)) {
                    boolean state = CommentApi.isFollowedId(listMedia.get(i).id);
                    listFollowStates.add(state);
                } else {
                    listFollowStates.add(false);
                }
            }
        }

        // Old items are removed before new ones are added, so repeated calls from refresh and
        // onResume never duplicate the row.
        if (mHasAddContainer) {
            mScrollLL.removeAllViews();
            mHasAddContainer = false;
        }
        updateDividerVisibility();

        if (listMedia != null && listMedia.size() > 0) {
            if (!mHasAddContainer) {

                for (int i = 0; i < listMedia.size(); i++) {
                    final String attention_addUrl = attentionUrl; // 关注地址
                    final CardCareItem item = new CardCareItem(getContext());
                    item.setMedia(listMedia.get(i));
                    // Each item wraps its content in width and fills the row height. Every item
                    // after the first gets a 20 dp left margin, so three items sit at 0, 20 and 20
                    // dp.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    if (i > 0) {
                        lp.leftMargin = DensityUtil.dip2px(getContext(), 20.0f);
                    }

                    item.setTag(i);
                    item.setBtnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (v.getParent() != null) {
                                // Walks up two parents from the button to its CardCareItem, so
                                // this works only while the button is nested exactly two levels
                                // inside the item.
                                if (v.getParent().getParent() instanceof CardCareItem) {
                                    CardCareItem cardItem = (CardCareItem) v.getParent().getParent();
                                    // An ITEMNORMAL item sends doType 1 and reports "_choose"; an
                                    // UNITEMNORMAL item sends doType 2 and reports "_cancel". Any
                                    // other state does nothing.
                                    if (cardItem.getState() == CardItemType.ITEMNORMAL) {
                                        doAttenTion(attention_addUrl, cardItem.getMedia().id, 1, cardItem);
                                        try {
                                            ReportManager2.reportNewsItemClickExt(getContext(), mNewsTemplate, "follow_card", UrlConfig.getSrvC2Url(), "&ext=" + URLEncoder.encode(cardItem.getMedia().id, "utf8") + "_choose");
                                        } catch (Exception e) {

                                        }
                                    } else if (cardItem.getState() == CardItemType.UNITEMNORMAL) {
                                        doAttenTion(attention_addUrl, cardItem.getMedia().id, 2, cardItem);
                                        try {
                                            ReportManager2.reportNewsItemClickExt(getContext(), mNewsTemplate, "follow_card", UrlConfig.getSrvC2Url(), "&ext=" + URLEncoder.encode(cardItem.getMedia().id, "utf8") + "_cancel");
                                        }catch (Exception e){

                                        }
                                    }
                                }
                            }
                        }
                    });
                    item.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A tap within 500 ms of the last accepted tap is ignored, and an item
                            // with no media url opens nothing.
                            if (!isClickTooFast()) {
                                if (v instanceof CardCareItem) {
                                    CardCareItem item = (CardCareItem) v;
                                    if (item.getMedia() != null && !TextUtils.isEmpty(item.getMedia().url)) {
                                        Bundle dstData = new Bundle();
                                        dstData.putString("extra_key_scene_comm_data", mNewsTemplate.getSceneCommData().serialize());
                                        ActionJump.actionJumpUrl(getContext(), item.getMedia().url, dstData);
                                    }
                                }
                            }
                        }
                    });
                    mScrollLL.addView(item, lp);
                    mHasAddContainer = true;
                }
            }
        }

        // Children were added in the same order as listMedia, so child i gets follow state i; true
        // maps to UNITEMNORMAL and false to ITEMNORMAL.
        if (listFollowStates != null && listFollowStates.size() > 0) {
            for (int i = 0; i < listFollowStates.size(); i++) {
                CardCareItem item = (CardCareItem) mScrollLL.getChildAt(i);
                if (item != null) {
                    if (listFollowStates.get(i)) {
                        item.setItemState(CardItemType.UNITEMNORMAL);
                    } else {
                        item.setItemState(CardItemType.ITEMNORMAL);
                    }
                }
            }
        }
    }

    /**
     * Only one request can be in flight: while a task is pending or running, taps on any item are
     * dropped until it finishes.
     */
    private AsyncTask<String, Integer, FollowResult> attentionTask;
    final void doAttenTion(final String att_addUrl, final String zmId, final int doType, final CardCareItem item) {
        if (attentionTask == null || attentionTask.getStatus() == AsyncTask.Status.FINISHED) {
            attentionTask = new AsyncTask<String, Integer, FollowResult>() {

                @Override
                protected FollowResult doInBackground(String... params) {
                    FollowResult fdv = null;
                    try {
                        // Any exception leaves the result null.
                        fdv = CommentApi.setFollowState(getContext(), att_addUrl, zmId, doType);
                    } catch (Exception e) {
                    }
                    return fdv;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(FollowResult fdv) {
                    // A null result throws inside this try and is swallowed, so the item keeps its
                    // old state. The state changes only when the server state matches the request:
                    // 1 after doType 1, 2 after doType 2.
                    try {
                        if (doType == 1) {
                            if (fdv.state == 1) {
                                item.setItemState(CardItemType.UNITEMNORMAL);
                            }
                        } else {
                            if (fdv.state == 2) {
                                item.setItemState(CardItemType.ITEMNORMAL);
                            }
                        }
                    } catch (Exception e) {
                    }
                    super.onPostExecute(fdv);
                }
            };
            attentionTask.execute("");
        }
    }

    private void updateThemeColor() {
        // A fixed default colour is set first and replaced only when the theme lookup returns
        // non-zero, since zero means no theme colour.
        mTitle.setTextColor(Color.parseColor("#2c2c2c"));
        int color = ThemeColorUtil.getThemeTitleColor(getContext(), sceneTheme);
        if (color != 0) {
            mTitle.setTextColor(color);
        }

        mTitleDesc.setTextColor(Color.parseColor("#989898"));
        color = ThemeColorUtil.getThemeNewsCardTitleColor(getContext(), sceneTheme);
        if (color != 0) {
            mTitleDesc.setTextColor(color);
        }

        // 各种分割条
        ContainerNewsUtil.updateWideDivider(getContext(), mDividerTop, sceneTheme);
        ContainerNewsUtil.updateWideDivider(getContext(), mDividerBottom, sceneTheme);

        // Items already in the row get the current sceneTheme too, so a theme change recolours
        // them without a rebuild.
        int childCount = mScrollLL.getChildCount();
        View view = null;
        for (int i = 0; i < childCount; i++) {
            view = mScrollLL.getChildAt(i);
            if (view != null && view instanceof CardCareItem) {
                ((CardCareItem) view).setTheme(sceneTheme);
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the row and reloads each item's state, so changes made while the card was off
        // screen show up on return.
        updateZhongmeiState();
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
    public void onFocus(boolean hasWindowFocus) {
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    public void onThemeChanged() {
        updateThemeColor();
    }

    @Override
    public void onImageEnableChange(boolean imageEnable) {

    }
    final boolean isClickTooFast() {
        // Both values come from the same uptimeMillis reading. With mLastClick at 1000, a tap at
        // 1300 gives a gap of 300, which is under 500, so it is too fast and mLastClick stays put.
        // A tap at 1600 gives 600, so it is accepted and becomes the new mLastClick.
        long mLastTime = SystemClock.uptimeMillis();
        long mCurTime = mLastTime;
        boolean mClickTooFast = (Math.abs(mCurTime - mLastClick) < mClickInterval);
        if (!mClickTooFast) {
            mLastClick = mLastTime;
        }
        return mClickTooFast;
    }
}
