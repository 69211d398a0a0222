package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.CardGalleryItem;
import com.qihoo360.newssdk.ui.common.CardPicItem;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.ContainerConst;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import java.util.List;

import unnamed.DensityUtil;

/**
 * A card of several pictures (type 1238, picture card) or news with pictures (1239, gallery
 * card) in a row that scrolls sideways, under the card title.
 */
public class ContainerCardPic extends ContainerBase {

    private TemplateNews mTemplateNews;
    private TextView mTitle;
    private LinearLayout mItems;

    public ContainerCardPic(Context context, TemplateBase template) {
        super(context, template);
    }

    public ContainerCardPic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void initView(TemplateBase template) {
        setOrientation(VERTICAL);
        int pad = DensityUtil.dip2px(getContext(), 12);
        mTitle = new TextView(getContext());
        mTitle.setTextSize(16);
        mTitle.setPadding(pad, pad, pad, pad / 2);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(getContext());
        mItems.setOrientation(HORIZONTAL);
        mItems.setPadding(pad, 0, pad, pad);
        scroll.addView(mItems);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void updateView(TemplateBase template) {
        refresh(template);
    }

    @Override
    public void refresh(TemplateBase template) {
        if (!(template instanceof TemplateNews)) {
            return;
        }
        mTemplateNews = (TemplateNews) template;
        mTemplateNews.parseCardJson();
        mTitle.setText(mTemplateNews.t);
        mTitle.setVisibility(TextUtils.isEmpty(mTemplateNews.t) ? GONE : VISIBLE);
        mItems.removeAllViews();
        List<TemplateNews> list = mTemplateNews.cardNewsList;
        if (list == null) {
            return;
        }
        int gap = DensityUtil.dip2px(getContext(), 6);
        for (int i = 0; i < list.size(); i++) {
            View item;
            if (mTemplateNews.type == ContainerConst.TYPE_CARD_PIC) {
                CardPicItem pic = new CardPicItem(getContext());
                pic.setShowTitle("1".equals(mTemplateNews.cardDisTitle));
                pic.bind(list.get(i), i, list.size());
                pic.setTheme(sceneTheme);
                item = pic;
            } else {
                CardGalleryItem gallery = new CardGalleryItem(getContext());
                gallery.bindNews(list.get(i), i, 0);
                gallery.setTheme(sceneTheme);
                item = gallery;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            mItems.addView(item, lp);
        }
        onThemeChanged();
    }

    @Override
    public void onThemeChanged() {
        ContainerNewsUtil.updateTitleColor(getContext(), mTemplateNews, mTitle, sceneTheme);
        for (int i = 0; i < mItems.getChildCount(); i++) {
            View child = mItems.getChildAt(i);
            if (child instanceof CardPicItem) {
                ((CardPicItem) child).setTheme(sceneTheme);
            } else if (child instanceof CardGalleryItem) {
                ((CardGalleryItem) child).setTheme(sceneTheme);
            }
        }
    }

    @Override
    public void onImageEnableChange(boolean enable) {
        for (int i = 0; i < mItems.getChildCount(); i++) {
            View child = mItems.getChildAt(i);
            if (child instanceof CardPicItem) {
                ((CardPicItem) child).setImageEnable(enable);
            } else if (child instanceof CardGalleryItem) {
                ((CardGalleryItem) child).setImageEnable(enable);
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplateNews;
    }
}
