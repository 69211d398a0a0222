/*
 * Shows a block of recommended novels under a main title and a subtitle, bound from a
 * TemplateNovelNews. updateView registers this view with ViewStatusSync, converts the template's
 * recNovel JSON into ShareInfo2 entries and hands them to a NovelCardContainer. The card container
 * reports card taps and "more" taps back through the NovalClickListener methods here, and those
 * callbacks only send reports. This class's own click handling acts only on the dismiss button,
 * whose reason popup returns through onIgnoreClick.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.novel.NovelCardContainer;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow.IgnoreListener;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SdkParams;
import unnamed.ReportManager2;
import unnamed.TemplateNovelNews;
import unnamed.NewsStats;
import unnamed.QueryParams;
import unnamed.CacheKeyBuilder;
import unnamed.ShareInfo2;
import unnamed.NovalClickListener;
import unnamed.BrightnessUtils;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;

public class ContainerNovel3002 extends ContainerBase implements View.OnClickListener, IgnoreListener, NovalClickListener {

    private TemplateNovelNews mTemplate;
    private ViewGroup mRoot;
    private TextView mMainTitle;
    private TextView mSubTitle;
    private NovelCardContainer mNovelCardContainer;
    private View mIngoreBtn;
    private android.widget.LinearLayout mSearchKey;

    /**
     * Generated once per instance, so the sync key built in updateView differs between containers
     * showing the same scene and subscene.
     */
    private String uniqueid = BrightnessUtils.generateUniqueId();

    public ContainerNovel3002(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContainerNovel3002(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerNovel3002(Context context, TemplateBase template) {
        super(context, template);
    }

    @Override
    public void initView(TemplateBase templateBase) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_3002, this);

        mRoot = findViewById(ResourceIds3.news_root_layout_3002);
        mMainTitle = findViewById(ResourceIds3.novel_main_title_3002);
        mSubTitle = findViewById(ResourceIds3.novel_sub_title_3002);
        mNovelCardContainer = (NovelCardContainer) findViewById(ResourceIds3.novel_card_container);

        mIngoreBtn = findViewById(ResourceIds3.news_ignore_3002);

        mRoot.setOnClickListener(this);
        mIngoreBtn.setOnClickListener(this);
        mNovelCardContainer.setNovalCardClickListener(this);
    }


    @Override
    public void updateView(TemplateBase templateBase) {
        // Rebinding the same object is skipped, so registration and card binding run once per
        // template.
        if (templateBase == null || !(templateBase instanceof TemplateNovelNews) || templateBase == mTemplate) {
            return;
        }
        setVisibility(View.VISIBLE);
        mTemplate = (TemplateNovelNews) templateBase;
        // The key combines scene, subscene and this instance's uniqueid.
        ViewStatusSync.register(CacheKeyBuilder.formatPairKeyWithTag(mTemplate.scene, mTemplate.subscene, uniqueid), this);
        mMainTitle.setText(mTemplate.mainTitle);
        mSubTitle.setText(mTemplate.subtitle);
        // bindCards runs before reset, and the list passed may be null when recNovel is missing or
        // malformed.
        mNovelCardContainer.bindCards(getDataByJson(mTemplate.recNovel), mTemplate.scene, mTemplate.subscene);
        mNovelCardContainer.reset();
        onThemeChanged();
    }

    @Override
    public void refresh(TemplateBase templateBase) {

    }

    /**
     * Reads the "novels" array and stores each entry's fields in differently named ShareInfo2
     * fields: name to link, desc to source, url to time, pic to title, author to imageUrl,
     * callNativePage to summary. Code that reads these objects must follow this mapping.
     */
    private List<ShareInfo2> getDataByJson(JSONObject jsonObject) {
        // Returns null for a null object, and also when "novels" is absent or an entry is not an
        // object, dropping any entries already parsed; a present but empty array yields an empty
        // list.
        if (jsonObject != null) {
            try {
                List<ShareInfo2> data = new ArrayList<ShareInfo2>();
                JSONArray array = jsonObject.getJSONArray("novels");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject curObject = array.getJSONObject(i);
                    ShareInfo2 shareInfo2 = new ShareInfo2();
                    shareInfo2.link = curObject.optString("name");
                    shareInfo2.source = curObject.optString("desc");
                    shareInfo2.time = curObject.optString("url");
                    shareInfo2.title = curObject.optString("pic");
                    shareInfo2.imageUrl = curObject.optString("author");
                    shareInfo2.summary = curObject.optString("callNativePage");
                    data.add(shareInfo2);
                }
                return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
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
        ContainerNewsUtil.updateDisplayTextColor(getContext(), mSubTitle, sceneTheme);
        // The card container applies theme colors to the cards itself; the main title gets no
        // theme color here.
        mNovelCardContainer.applyThemeColor(sceneTheme);
    }

    @Override
    public void onImageEnableChange(boolean imageEnabled) {
        // Image enable changes are forwarded to the cards, which hold the only images in this
        // layout.
        mNovelCardContainer.refreshImages(imageEnabled);
    }

    @Override
    public void onClick(View view) {

        // The root also uses this listener, but only the dismiss button has an action here.
        if (view == mIngoreBtn) {
            AlertIgnorePopupWindow.showSmallPopupWindow(getContext(), this, view, this);
        }
    }

    @Override
    public void onIgnoreClick(List<String> list) {
        ActionJump.actionIngore(mTemplate);
        ReportManager2.reportNewsWithTags(getContext(), "dislike", mTemplate, list);
        NewsStats.reportDislike(getContext(), mTemplate, "", QueryParams.encodeList(list));
    }

    @Override
    public void onNovalItemClick(View v, ShareInfo2 shareInfo2) {
        // time holds the novel's url from getDataByJson, so the url is what gets reported as the
        // clicked link.
        ReportManager2.reportNewsItemAction(SdkParams.getContext(), mTemplate, shareInfo2.time, "nv", "novel", "8");
    }

    @Override
    public void onNovalMoreClick(View v) {
        // The "more" tap is reported with an empty url and its own nv_more and novel_more tags.
        ReportManager2.reportNewsItemAction(SdkParams.getContext(), mTemplate, "", "nv_more", "novel_more", "8");
    }

}
