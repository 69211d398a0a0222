/*
 * Shows a card with a title and an image loaded from the data's imageUrl, and forwards a click on
 * the card, together with its data, to a SportCardClickListener. initView inflates the sport card
 * layout and caches the title and image views, and setDataVo stores the data, starts the image
 * load and sets the title. loadImage, used by both setDataVo and refresh, hands the URL, the image
 * view, the sport-card options, a new SportCardImageCallback bound to this card, and the data's
 * scene and subScene to the shared NewsImageLoader. openFirstLink and openSecondLink pass a link
 * to TopTemplateReporter with the application context and do nothing when the data or that link is
 * absent.
 */
package com.qihoo360.newssdk.ui.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import unnamed.TopTemplateReporter;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.SportCardImageCallback;
import unnamed.SportCardClickListener;
import unnamed.SportCardDataVo;
import unnamed.AppContextHolder;
import unnamed.NewsSdkIds;
import unnamed.NewsSdkLayouts;

/**
 * 带有两个跳转链接的卡片
 */
public class SportCard extends LinearLayout implements View.OnClickListener {
    /**
     * The vo.
     */
    private SportCardDataVo dataVo;

    /**
     * The title view.
     */
    public TextView titleView;
    /**
     * Target of every image load; the loader fills it, not setDataVo itself.
     */
    public ImageView iconView;

    /**
     * 点击事件
     */
    private SportCardClickListener cardClickListener;

    /**
     * @return the dataVo
     */
    public SportCardDataVo getDataVo() {
        return dataVo;
    }

    /**
     * @param context the context
     */
    public SportCard(Context context) {
        super(context);
        // Both constructors inflate the layout at once, so titleView and iconView exist before any
        // setter runs.
        initView(context, null);
    }

    /**
     * Instantiates a new card.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public SportCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化界面
     *
     * @param context the activity context
     * @param attrs   the attribute set
     */
    private void initView(final Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(NewsSdkLayouts.newssdk_top_sport_card, this);
        titleView = (TextView) findViewById(NewsSdkIds.sport_card_title);
        iconView = (ImageView) findViewById(NewsSdkIds.sport_card_img);
        // The card listens to its own clicks, so a tap that no child consumes reaches onClick.
        setOnClickListener(this);
    }

    /**
     * 设置数据
     *
     * @param vo 新的数据vo
     */
    public void setDataVo(SportCardDataVo vo) {
        dataVo = vo;
        // The field is assigned before loadImage because loadImage reads dataVo rather than the
        // argument; vo must be non-null.
        loadImage(getContext());
        titleView.setText(vo.title);
    }

    /**
     * 打开第一个link
     */
    public void openFirstLink() {
        // When no data is set or the link is missing, the call does nothing.
        if (dataVo == null || dataVo.firstLink == null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        TopTemplateReporter.reportTopTemplateAd(context, dataVo.firstLink);
    }

    /**
     * 打开第二个link
     */
    public void openSecondLink() {
        if (dataVo == null || dataVo.secondLink == null) {
            return;
        }

        Context context = AppContextHolder.getContext();
        TopTemplateReporter.reportTopTemplateAd(context, dataVo.secondLink);
    }

    /**
     * 刷新图片
     *
     * @param context
     */
    public void refresh(final Context context, boolean isPreLoad) {
        // isPreLoad is not read; this only reloads the image and needs setDataVo to have run
        // first, since loadImage dereferences dataVo.
        loadImage(context);
    }

    private void loadImage(final Context context) {
        // Each load builds a new callback bound to this card, and the context argument only
        // chooses the image options.
        NewsImageLoader.getInstance().displayImageWithOptions(
                dataVo.imageUrl,
                iconView,
                ImageOptions.sportCardOptions(context),
                new SportCardImageCallback(this),
                dataVo.scene,
                dataVo.subScene
        );
    }

    /**
     * 应用主题颜色
     *
     * @param colorTheme 主题枚举
     */
    public void applyThemeColor(int colorTheme) {
        // Only the title colour follows the theme; the image is left unchanged.
        int titleColor = ThemeColorUtil.getThemeTitleColor(getContext(), colorTheme);
        titleView.setTextColor(titleColor);
    }

    @Override
    public void onClick(View v) {
        if (cardClickListener != null) {
            // dataVo is still null if the card is clicked before setDataVo.
            cardClickListener.onSportCardClick(this, dataVo);
        }
    }

    public void setSportCardClickListener(SportCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
