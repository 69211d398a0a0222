/*
 * Shows a card with a title and an icon loaded from the data's iconUrl, and forwards a click on
 * the card, together with its data, to an IconCardClickListener. initView inflates the mini icon
 * layout and caches the title and icon views, and setDataVo stores the data, starts the icon load
 * and sets the title. loadIcon, used by both setDataVo and refresh, hands the URL, the image view,
 * the icon-card options, a new IconCardImageCallback bound to this card, and the data's scene and
 * subScene to the shared NewsImageLoader. openFirstLink and openSecondLink pass a link to
 * TopTemplateReporter and do nothing when the data or that link is absent.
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
import unnamed.IconCardImageCallback;
import unnamed.IconCardClickListener;
import unnamed.IconCardDataVo;
import unnamed.AppContextHolder;
import unnamed.NewsSdkIds;
import unnamed.NewsSdkLayouts;

/**
 * 带有两个跳转链接的卡片
 */
public class IconCardMini extends LinearLayout implements View.OnClickListener {
    /**
     * The vo.
     */
    private IconCardDataVo dataVo;

    /**
     * The title view.
     */
    public TextView titleView;
    /**
     * Target of every icon load; the loader fills it, not setDataVo itself.
     */
    public ImageView iconView;

    /**
     * 点击事件
     */
    private IconCardClickListener cardClickListener;

    /**
     * @return the dataVo
     */
    public IconCardDataVo getDataVo() {
        return dataVo;
    }

    /**
     * @param context the context
     */
    public IconCardMini(Context context) {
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
    public IconCardMini(Context context, AttributeSet attrs) {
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
        LayoutInflater.from(context).inflate(NewsSdkLayouts.newssdk_top_icon_card_mini, this);
        titleView = (TextView) findViewById(NewsSdkIds.icon_card_title);
        iconView = (ImageView) findViewById(NewsSdkIds.icon_card_img);
        // The card listens to its own clicks, so a tap that no child consumes reaches onClick.
        setOnClickListener(this);
    }

    /**
     * 设置数据
     *
     * @param vo 新的数据vo
     */
    public void setDataVo(IconCardDataVo vo) {
        dataVo = vo;
        // The field is assigned before loadIcon because loadIcon reads dataVo rather than the
        // argument; vo must be non-null.
        loadIcon(getContext());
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
     * isPreLoad is not read; this only reloads the icon and needs setDataVo to have run first,
     * since loadIcon dereferences dataVo.
     */
    public void refresh(final Context context, boolean isPreLoad) {
        loadIcon(context);
    }

    private void loadIcon(final Context context) {
        // Each load builds a new callback bound to this card, and the context argument only
        // chooses the image options.
        NewsImageLoader.getInstance().displayImageWithOptions(
                dataVo.iconUrl,
                iconView,
                ImageOptions.iconCardOptions(context),
                new IconCardImageCallback(this),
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
        // Only the title colour follows the theme; the icon is left unchanged.
        int titleColor = ThemeColorUtil.getThemeTitleColor(getContext(), colorTheme);
        titleView.setTextColor(titleColor);
    }

    @Override
    public void onClick(View v) {
        if (cardClickListener != null) {
            // dataVo is still null if the card is clicked before setDataVo.
            cardClickListener.onIconCardClick(this, dataVo);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setIconCardClickListener(IconCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }
}
