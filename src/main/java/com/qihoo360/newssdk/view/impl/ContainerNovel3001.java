/*
 * Renders one novel feed item: cover image, title, description, author, an optional read count and
 * a small colored tag label, and handles taps on the item and on its dismiss button. initView
 * inflates the layout and must run before updateView. updateView binds an NvNews template,
 * rebuilds the tag label, lets the template's attr array restyle that label, and then applies
 * theme colors through onThemeChanged. A tap on the root opens the novel plugin, sets
 * native_text_style to 1 on the template, caches it and reports the click. The dismiss button
 * opens a reason popup whose choice comes back through onIgnoreClick.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow.IgnoreListener;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NvNews;
import unnamed.ReportManager2;
import unnamed.NewsStats;
import unnamed.QueryParams;
import unnamed.TemplateMemoryCache;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.BitmapUtil2;
import unnamed.DensityUtil;
import unnamed.Logger2;
import unnamed.AdLog;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.SdkParams;

public class ContainerNovel3001 extends ContainerBase implements View.OnClickListener, IgnoreListener {
    private static final String TAG = "ContainerNovel3001";

    /**
     * Template currently shown. updateView compares against it by reference to skip rebinding the
     * same object, and the click and ignore handlers read from it.
     */
    private NvNews mTemplate;
    private ViewGroup mRoot;
    private TextView mTitle;
    private ImageView mImage;
    private TextView mDes;
    private TextView mAuthor;
    private TextView mReadCount;
    /**
     * Row holding the tag label; the pos attribute decides the label's index in it.
     */
    private android.widget.LinearLayout mTipDisplay;
    private View mIngoreBtn;
    /**
     * Replaced with a new TextView on every updateView, so a reference kept from an earlier bind
     * points at a detached view.
     */
    private TextView mLabel;
    private android.widget.LinearLayout mSearchKey;

    public ContainerNovel3001(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContainerNovel3001(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerNovel3001(Context context, TemplateBase template) {
        super(context, template);
    }

    @Override
    public void initView(TemplateBase templateBase) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_3001, this);

        mRoot = findViewById(ResourceIds3.news_root_layout_3001);
        mTitle = findViewById(ResourceIds3.novel_title_3001);
        mImage = findViewById(ResourceIds3.novel_img_3001);
        mDes = findViewById(ResourceIds3.novel_des_3001);
        mAuthor = findViewById(ResourceIds3.novel_author_3001);
        mReadCount = findViewById(ResourceIds3.novel_readcount_3001);
        mTipDisplay = findViewById(ResourceIds3.novel_display_3001);

        // The label is built in code so updateView can discard it and recreate it with default
        // styling.
        mLabel = createLabel(getContext());
        mIngoreBtn = findViewById(ResourceIds3.news_ignore_3001);

        mRoot.setOnClickListener(this);
        // Appended at the end of the tip row; updateAttr may later move it to index 0.
        mTipDisplay.addView(mLabel);
    }

    /**
     * Builds the default tag: bold 10sp text reading the novel string, 3dp side padding with a
     * -1dp top pad, and a 3dp rounded background in the same green as the text, centered
     * vertically in the LinearLayout row.
     */
    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        label.setLayoutParams(layoutParams);
        label.getPaint().setFakeBoldText(true);
        label.setTextSize(10f);
        label.setPadding(DensityUtil.dipToPx(context, 3.0f), DensityUtil.dipToPx(context, -1.0f), DensityUtil.dipToPx(context, 3.0f), 0);
        label.setText(StringResources.novel);
        int color = Color.parseColor("#54a932");
        label.setTextColor(color);
        label.setBackgroundDrawable(BitmapUtil2.createRoundedDrawable(context,
                DensityUtil.dipToPx(context, 3.0f), color, 0, false));
        return label;
    }


    @Override
    public void updateView(TemplateBase templateBase) {
        // Null, other template types and the already bound object are ignored, so repeated binds
        // of one item do not reload its image or reset the label.
        if (templateBase == null || !(templateBase instanceof NvNews) || templateBase == mTemplate) {
            return;
        }
        setVisibility(View.VISIBLE);
        mTemplate = (NvNews) templateBase;

        NewsImageLoader.getInstance().displayImageWithOptions(mTemplate.i, mImage, ImageOptions.getCoverOptions(getContext()), null, mTemplate.scene, mTemplate.subscene);

        mTitle.setText(mTemplate.t);
        mDes.setText(mTemplate.nvContent);
        // Rebuilds the label and resets its text so a template without attr does not keep the
        // text, colors, visibility or position of the previous one.
        mTipDisplay.removeView(mLabel);
        mLabel = createLabel(getContext());
        mTipDisplay.addView(mLabel);
        mLabel.setText(getContext().getText(StringResources.novel));
        mAuthor.setText(mTemplate.f);

        // nvPv is a digit string; a missing or non-numeric value parses to 0, which hides the read
        // count.
        if (getLongFromStr(mTemplate.nvPv) > 0) {
            // Example: nvPv "123456" fills the read count tip with "12.3" followed by the
            // ten-thousand unit string.
            mReadCount.setText(getContext().getString(StringResources.novel_read_count_tip, getReadCountStr(mTemplate.nvPv)));
            mReadCount.setVisibility(View.VISIBLE);
        } else {
            mReadCount.setVisibility(View.GONE);
        }
        mDes.setText(mTemplate.nvContent);
        if (mIngoreBtn != null) {
            mIngoreBtn.setVisibility(VISIBLE);
            // Hidden when the template's a field is exactly "t" or when forceHideIgnoreButton is
            // set; otherwise it is shown again, undoing a hide from a previous bind.
            if ((!TextUtils.isEmpty(mTemplate.a) && mTemplate.a.equals("t")) || mTemplate.forceHideIgnoreButton)
                mIngoreBtn.setVisibility(GONE);

            mIngoreBtn.setOnClickListener(this);
        }

        Logger2.debug(TAG, mTemplate.attr);
        // Runs after the label is rebuilt so the attr styling lands on the new label, and before
        // onThemeChanged so theme colors are applied last.
        updateAttr(getContext(), mTemplate.attr);
        onThemeChanged();
    }

    // Applies the first attribute entry (text, colors, position) to the label
    private void updateAttr(Context context, JSONArray attr) {
        // A null attr leaves the default label from updateView; only entry 0 is read, and only
        // when its name is "novel".
        if (attr == null) {
            return;
        }
        int num = attr.length();
        try {
            if (num > 0) {
                JSONObject curAttr = attr.getJSONObject(0);
                String name = curAttr.optString("name");
                String pos = curAttr.optString("pos");
                String content = curAttr.optString("content");
                String color = curAttr.optString("color");
                String border_color = curAttr.optString("border_color");
                String isdisplay = curAttr.optString("isdisplay");

                if (name.equals("novel")) {
                    // isdisplay "0" hides the label and skips every other field; any other value,
                    // including an absent one, shows it.
                    if (isdisplay.equals("0")) {
                        mLabel.setVisibility(View.GONE);
                    } else {
                        mLabel.setVisibility(View.VISIBLE);
                        mLabel.setText(content);

                        if (!TextUtils.isEmpty(color)) {
                            // Colors may come with or without a leading '#'; for example "ff6600"
                            // becomes "#ff6600" before Color.parseColor.
                            if (color.charAt(0) != '#') {
                                color = "#" + color;
                            }
                            mLabel.setTextColor(Color.parseColor(color));
                        }
                        // The background uses border_color when given and otherwise falls back to
                        // the text color; with neither, the default green background from
                        // createLabel stays.
                        if (!TextUtils.isEmpty(border_color)) {
                            color = border_color;
                        }
                        if (!TextUtils.isEmpty(color)) {
                            if (color.charAt(0) != '#') {
                                color = "#" + color;
                            }
                            mLabel.setBackgroundDrawable(BitmapUtil2.createRoundedDrawable(context,
                                    DensityUtil.dipToPx(context, 3.0f), Color.parseColor(color), 0, false));
                        }
                        // An empty pos leaves the label where updateView put it, at the end of the
                        // row.
                        if (!TextUtils.isEmpty(pos)) {
                            android.widget.LinearLayout.LayoutParams ll = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            ll.gravity = Gravity.CENTER_VERTICAL;
                            // The label is removed first because a view can have only one parent.
                            // Re-adding it with new LayoutParams sets its order: "1" puts it first
                            // with a 5dp right gap before the following views, and any other value
                            // puts it last with no margin.
                            mTipDisplay.removeView(mLabel);
                            if (pos.equals("1")) {
                                ll.rightMargin = DensityUtil.dipToPx(context, 5.0f);
                                mTipDisplay.addView(mLabel, 0, ll);
                            } else {
                                ll.rightMargin = 0;
                                mTipDisplay.addView(mLabel, ll);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void refresh(TemplateBase templateBase) {

    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range text, since every Throwable from
     * Long.parseLong is caught.
     */
    private long getLongFromStr(String text) {
        long value = 0;
        try {
            value = Long.parseLong(text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    // Counts above four digits are shown in units of ten thousand with one decimal
    private String getReadCountStr(String count) {
        String value = count;
        // Truncates rather than rounds. "123456" has '3' four places from the end, giving "12.3";
        // "120456" has '0' there, giving "12" with no decimal; "9999" stays as it is with no unit.
        if (count.length() > 4) {
            if (count.charAt(count.length() - 4) != '0') {
                value = count.substring(0, count.length() - 4) + "." + count.charAt(count.length() - 4);
            } else {
                value = count.substring(0, count.length() - 4);
            }
            value += getContext().getString(StringResources.news_wan);
        }
        return value;
    }


    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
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
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    public void onFocus(boolean focus) {

    }

    @Override
    public void onThemeChanged() {
        // mTemplate is passed so the title color helper receives the template in its current
        // state, including native_text_style after a click.
        ContainerNewsUtil.updateTitleColor(getContext(), mTemplate, mTitle, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(getContext(), mAuthor, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(getContext(), mReadCount, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(getContext(), mDes, sceneTheme);
    }

    @Override
    public void onImageEnableChange(boolean imageEnabled) {
        // Reloads the cover from mTemplate through the shared helper; imageEnabled itself is not
        // read here.
        ContainerNewsUtil.updateImage(mTemplate, getContext(), mImage);
    }

    @Override
    public void onClick(View view) {

        if (view == mIngoreBtn) {
            // Passes this container as the IgnoreListener, so the chosen reasons come back to
            // onIgnoreClick.
            AlertIgnorePopupWindow.showSmallPopupWindow(getContext(), this, view, this);
        } else if (view == mRoot) {
            AdLog.printError("ContainerNovel3001", mTemplate.u);
            // The plugin receives the web url under "url" and callNativePage under "nativeUrl".
            Bundle bundle = new Bundle();
            bundle.putString("url", mTemplate.u);
            bundle.putString("nativeUrl", mTemplate.callNativePage);
            ActionJump.actionJumpPlugin(SdkParams.getContext(), "novel", bundle);
            // The changed style flag is stored through TemplateMemoryCache, and onThemeChanged
            // then re-colors the title from the updated template without waiting for a rebind.
            mTemplate.native_text_style = 1;
            TemplateMemoryCache.remember(mTemplate);
            onThemeChanged();
            // Reports the click with the item url and the "nv", "novel" and "3" tags.
            ReportManager2.reportNewsItemAction(SdkParams.getContext(), mTemplate, mTemplate.u, "nv", "novel", "3");
        }
    }

    @Override
    public void onIgnoreClick(List<String> list) {
        // The selected reason strings go as tags to the dislike report and, encoded by
        // QueryParams.encodeList, to NewsStats.
        ActionJump.actionIngore(mTemplate);
        ReportManager2.reportNewsWithTags(getContext(), "dislike", mTemplate, list);
        NewsStats.reportDislike(getContext(), mTemplate, "", QueryParams.encodeList(list));
    }
}
