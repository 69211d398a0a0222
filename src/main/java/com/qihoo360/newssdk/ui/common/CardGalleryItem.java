/*
 * Gallery entry in a list that shows a news item's cover image, its title and a picture count; it
 * also reports the item's first display once and drops rapid clicks. bindNews stores the news with
 * its list position and style, builds the jump string via ContainerNewsUtil, and calls updateView.
 * Image loading is throttled by position. On the first bind only positions 0 to 2 load. Later,
 * once onVisibilityChanged has reported currentPosition, only positions within one of it load; the
 * rest get a transparent drawable on a grey background. Static accessors expose private fields and
 * the rapid-click check to other classes.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;

import unnamed.CardGalleryClickListener;
import unnamed.CardGalleryTextTruncator;
import unnamed.DrawableResources2;
import unnamed.LayoutIds2;
import unnamed.ListStats;
import unnamed.ResourceIds3;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.ViewModeRegistry;

/**
 * 图集,相当于一个ListItem内容
 * 
 * 
 */
public class CardGalleryItem extends LinearLayout {

    private Context context;

    private RelativeLayout rootLayout;
    private ImageView imageView;
    private TextView descView;
    private TextView imageCountView;

    private TemplateNews news;
    private int listStyle;
    private int theme;
    private int position;
    private boolean visible;
    /**
     * Stays true until the first onVisibilityChanged, and until then limits images to the first
     * three positions.
     */
    private boolean firstBind = true; // 第一次绑定listitem

    /**
     * -1 means no position has been reported yet, so the distance check is skipped.
     */
    private int currentPosition = -1;// 当前位置

    private long lastClickTime; // 上次点击时间 MS
    /**
     * Clicks closer together than this, measured from the last accepted click, count as rapid.
     */
    private long clickIntervalMs = 500; // 点击间隔 MS ，小于该间隔时为快速点击

    public static boolean checkRapidClick(CardGalleryItem item) {
        return item.isRapidClick();
    }

    public static TemplateNews newsOf(CardGalleryItem item) {
        return item.news;
    }

    public static Context contextOf(CardGalleryItem item) {
        return item.context;
    }

    public static int positionOf(CardGalleryItem item) {
        return item.position;
    }

    public static TextView descViewOf(CardGalleryItem item) {
        return item.descView;
    }

    public CardGalleryItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CardGalleryItem(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, LayoutIds2.newssdk_card_gallery, this);
        rootLayout = (RelativeLayout) findViewById(ResourceIds3.card_gallery_root);
        imageView = (ImageView) findViewById(ResourceIds3.card_gallery_image);
        descView = (TextView) findViewById(ResourceIds3.card_gallery_desc);
        imageCountView = (TextView) findViewById(ResourceIds3.card_gallery_image_num);
        // The click listener is given this item.
        setOnClickListener(new CardGalleryClickListener(this));
    }

    public void bindNews(TemplateNews news, int listposition,
                         int liststype) {
        if (news != null) {
            this.news = news;
            this.position = listposition;
            this.listStyle = liststype;

            // The image-style jump string is built only when s is "p" and display is present;
            // "p".equals is null-safe on s.
            if ("p".equals(this.news.s)
                    && this.news.display != null) {
                ContainerNewsUtil.createImageJumpString(this.news, context);
            } else {
                ContainerNewsUtil.createJumpString(this.news, 1, null);
            }
            updateView();
        }

    }

    public TemplateNews getNews() {
        return news;
    }

    public void updateView() {
        updateImage();
        // A new global layout listener is added on each call that has a title.
        if (!TextUtils.isEmpty(news.t) && descView != null) {
            descView.setText(news.t);
            ViewTreeObserver vto = descView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new CardGalleryTextTruncator(this));
        }

        if (news != null && !TextUtils.isEmpty(news.pnum)
                && !news.pnum.equals("0")) {
            String atlasImageCount = news.pnum;
            // Counts of three or more characters show as "99", e.g. "120" becomes "99" while "45"
            // is kept.
            if (atlasImageCount.length() >= 3) {
                atlasImageCount = "99";
            }
            String atlasNumStr = context.getString(
                    StringResources.news_imagenum, atlasImageCount);
            imageCountView.setText(atlasNumStr);
            Drawable imageCount = context.getResources().getDrawable(
                    DrawableResources2.newssdk_app_atlas_icon);
            // setCompoundDrawables uses the drawable's bounds as they stand, so they are set to
            // its minimum size.
            imageCount.setBounds(0, 0, imageCount.getMinimumWidth(),
                    imageCount.getMinimumHeight());
            imageCountView.setCompoundDrawables(imageCount,
                    null, null, null);
            imageCountView.setVisibility(View.VISIBLE);

        } else {
            imageCountView.setVisibility(View.GONE);
        }

    }

    /**
     * 更新图片显示
     *
     */
    private void updateImage() {
        try {
            if (news == null || context == null || imageView == null) {
                return;
            }
            boolean noImage = ViewModeRegistry.isEnableNoImageMode(
                    news.scene, news.subscene);
            boolean should = true;
            if (firstBind) {
                // On the first bind, positions 3 and above get the placeholder instead of a
                // download.
                if (position >= 3) {
                    should = false;
                }
            } else if (currentPosition != -1) {
                // E.g. with currentPosition 5, positions 4 to 6 load, and 3 and 7 get the
                // placeholder.
                if (currentPosition < position - 1 || currentPosition > position + 1) {
                    should = false;
                }
            }

            // The placeholder look: a transparent drawable over a #99e8e8e8 background.
            if (noImage || !should) {
                // 不能下载图片的图片样式
                ColorDrawable colorDrawable = new ColorDrawable(
                        Color.parseColor("#00000000"));
                imageView.setImageDrawable(colorDrawable);
                imageView.setBackgroundColor(Color.parseColor("#99e8e8e8"));
                return;
            }
            // ContainerNewsUtil does the actual image binding.
            ContainerNewsUtil.updateImage(news, context, imageView);
        } catch (Throwable t) {
        }
    }

    public void setTheme(int theme) {
        this.theme = theme;
        boolean night = theme == StyleResources.Newssdk_NightTheme;
        // The stored theme does not change the title colour; it is always white.
        descView.setTextColor(Color.parseColor("#ffffff"));
    }

    public void setImageEnable(boolean enable) {
        updateImage();
    }

    public void onRecycle() {
        // do nothing here
    }

    public void onVisibilityChanged(boolean visibility,
                                    int currentPosition) {
        // Stored before anything else, so the updateImage call below uses the new position.
        this.currentPosition = currentPosition;
        if (this.visible != visibility) {
            this.visible = visibility;
            // pv_reported lives on the news object, so a news item is reported at most once, even
            // across rebinds.
            if (this.news != null && this.visible && !this.news.pv_reported) {
                ListStats.reportPositionClick(getContext(),
                        "good_card_news_show", "list",
                        this.news.channel, this.position);
                this.news.pv_reported = true;
            }
        }
        // The first callback only ends firstBind; each later one reruns updateImage, so deferred
        // images load once the item is near.
        if (firstBind) {
            firstBind = false;
        } else {
            // 每次恢复显示时重新刷新图片显示
            updateImage();
        }
    }

    private boolean isRapidClick() {
        long now = SystemClock.uptimeMillis();
        // lastClickTime moves only on accepted clicks: e.g. accepted at 1000, then taps at 1300
        // (rejected) and 1600 (accepted, 600 >= 500).
        if (Math.abs(now - lastClickTime) < clickIntervalMs) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }
}
