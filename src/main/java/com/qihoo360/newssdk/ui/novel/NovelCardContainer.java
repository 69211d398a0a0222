/*
 * Shows a horizontally scrolling row of NovelCard views, one per ShareInfo2 item, with a single
 * "more" card kept last. bindCards reuses cards left from earlier calls, creates missing ones and
 * hides surplus ones rather than removing them; each created card is also remembered through a
 * weak reference so applyThemeColor and refreshImages can reach it later. Every card routes clicks
 * to onClick, which opens the "novel" plugin through ActionJump and then tells the optional
 * NovalClickListener.
 */
package com.qihoo360.newssdk.ui.novel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.SdkParams;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.ShareInfo2;
import unnamed.NovalClickListener;
import unnamed.DensityUtil;
import unnamed.ImageLoader;

public class NovelCardContainer extends HorizontalScrollView implements View.OnClickListener {

    private LinearLayout cardLayout;
    private NovelCard moreCard;

    /**
     * Holds only item cards made by bindCards, never moreCard; entries are never removed, so
     * readers skip references that have been cleared.
     */
    private HashSet<WeakReference<NovelCard>> cardRefs;

    public NovelCardContainer(Context context) {
        super(context);
        initView(context, null);
    }

    public NovelCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NovelCardContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NovelCardContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private int cardPadding;

    private void initView(Context context, AttributeSet attrs) {
        setHorizontalScrollBarEnabled(false);
        // 7.5dp converted to pixels once; used as the gap between cards.
        cardPadding = DensityUtil.dip2px(getContext(), 7.5f);
        // The "more" card is built once here and reused by every bindCards call, with left padding
        // only so it sits one gap after the last item.
        moreCard = new NovelCard(context);
        moreCard.setType(2);
        moreCard.setPadding(cardPadding, 0, 0, 0);
        cardRefs = new HashSet<>();

        // The HorizontalScrollView holds just this row; its wrap-content width lets the row grow
        // wider than the visible area so it can scroll.
        cardLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cardLayout.setLayoutParams(params);
        addView(cardLayout);
        cardLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void bindCards(final List<ShareInfo2> shareInfo2s,int w,int h) {
        final int picw=w;
        final int pich=h;
        // moreCard is detached first so the child count equals the number of item cards and child
        // index i maps to item i; it is appended again at the end.
        if (moreCard.getParent() == cardLayout) {
            cardLayout.removeView(moreCard);
        }
        int existCardsCount = cardLayout.getChildCount();
        if (existCardsCount < shareInfo2s.size()) {  // 添加数据
            int diff = shareInfo2s.size() - cardLayout.getChildCount();
            for (int i = 0; i < diff; i++) {
                NovelCard novelCard = new NovelCard(getContext());
                novelCard.setOnClickListener(this);
                cardLayout.addView(novelCard);
                cardRefs.add(new WeakReference<>(novelCard));

                // existCardsCount is the count before this call, so when the row started empty
                // every new card gets right padding only; otherwise both sides. Example: binding 3
                // items to an empty row pads all three on the right only, then binding 5 adds two
                // cards padded 7.5dp on each side.
                if (existCardsCount == 0) {
                    novelCard.setPadding(0, 0, cardPadding, 0);
                } else {
                    novelCard.setPadding(cardPadding, 0, cardPadding, 0);
                }
            }
        } else {  // 数据多余的，隐藏了
            // Example: 5 cards and 3 items hides children 3 and 4; an empty list hides every card.
            for (int i = shareInfo2s.size(); i < cardLayout.getChildCount(); i++) {
                cardLayout.getChildAt(i).setVisibility(GONE);
            }
        }
        int postion = 0;
        for (ShareInfo2 shareInfo2 : shareInfo2s) {
            View child = cardLayout.getChildAt(postion);
            // Set visible again because an earlier bind with fewer items may have hidden this
            // card.
            child.setVisibility(VISIBLE);
            if (child instanceof NovelCard) {
                NovelCard card = (NovelCard) child;

                // The item's title field is used as the cover image address and picw/pich as the
                // size; the link field fills titleView and imageUrl fills authorView.
                NewsImageLoader.getInstance().displayImageWithOptions(shareInfo2.title,
                        card.coverView, ImageOptions.getDisplayOptions(getContext()),
                        null,picw,pich);
                card.titleView.setText(shareInfo2.link);
                card.authorView.setText(shareInfo2.imageUrl);
                card.setDataVo(shareInfo2);
            } else {
                Log.e("NovelCardContainer", "child  is not card ?????");
            }
            postion = postion + 1;
        }

        // Re-added on every bind, so moreCard always ends up last even after new cards were
        // appended before it.
        cardLayout.addView(moreCard);
        moreCard.setOnClickListener(this);
    }

    private NovalClickListener clickListener;

    public void setNovalCardClickListener(NovalClickListener novalCardClickListener) {
        clickListener = novalCardClickListener;
    }

    public void reset() {
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NovelCard) {
            Bundle bundle = new Bundle();
            NovelCard card = (NovelCard) v;
            // Type 1 needs bound data with a non-null time; time is sent as "url" and summary as
            // "nativeUrl", and the listener is told only after the plugin jump.
            if (card.getType() == 1) {
                ShareInfo2 dataVo = card.getDataVo();
                if (dataVo == null || dataVo.time == null) {
                    return;
                }
                bundle.putString("url", dataVo.time);
                bundle.putString("nativeUrl", dataVo.summary);
                ActionJump.actionJumpPlugin(SdkParams.getContext(), "novel", bundle);
                if (clickListener != null) {
                    clickListener.onNovalItemClick(v, dataVo);
                }
            } else if (card.getType() == 2) {
                // The more card sends an empty "url" to the same plugin.
                bundle.putString("url", "");
                ActionJump.actionJumpPlugin(SdkParams.getContext(), "novel", bundle);
                if (clickListener != null) {
                    clickListener.onNovalMoreClick(v);
                }
            }
        }
    }

    /**
     * Only cards in cardRefs are recolored, so moreCard's text colors are not changed here.
     */
    public void applyThemeColor(int themeMode) {
        int titleColor = ThemeColorUtil.getThemeTitleColor(getContext(), themeMode);
        int subTitleColor = ThemeColorUtil.getThemeSecordLevelColor(getContext(), themeMode);
        Iterator<WeakReference<NovelCard>> iterator = cardRefs.iterator();
        while (iterator.hasNext()){
            WeakReference<NovelCard> next = iterator.next();
            NovelCard card = next.get();
            if(card != null){
                card.titleView.setTextColor(titleColor);
                card.authorView.setTextColor(subTitleColor);
            }
        }
    }


    /**
     * true reloads each cover from the card's title field without the size arguments bindCards
     * uses; false passes a null address for every cover. Hidden cards still in cardRefs are
     * handled too.
     */
    public void refreshImages(boolean visible){
        Iterator<WeakReference<NovelCard>> iterator = cardRefs.iterator();
        while (iterator.hasNext()){
            WeakReference<NovelCard> next = iterator.next();
            NovelCard card = next.get();
            if(card != null){
                if(visible){
                    ImageLoader.getInstance().displayImage(card.getDataVo().title, card.coverView, ImageOptions.getDisplayOptions(getContext()), null);
                }else{
                    ImageLoader.getInstance().displayImage(null, card.coverView, null, null);
                }
            }
        }
    }
}
