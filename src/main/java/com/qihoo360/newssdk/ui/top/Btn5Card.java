/*
 * Shows a card with only a title, and forwards a click on the card, together with its current
 * data, to a Btn5CardClickListener. initView inflates the card layout into this LinearLayout and
 * caches the title view, and setDataVo then stores the data and shows its title. openFirstLink and
 * openSecondLink pass one of the data's two links to TopTemplateReporter with the application
 * context from AppContextHolder.
 */
package com.qihoo360.newssdk.ui.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import unnamed.TopTemplateReporter;
import unnamed.Btn5CardClickListener;
import unnamed.Btn5CardVo;
import unnamed.AppContextHolder;
import unnamed.NewsSdkIds;
import unnamed.NewsSdkLayouts;

/**
 * 带有两个跳转链接的卡片
 */
public class Btn5Card extends LinearLayout implements View.OnClickListener {
    /**
     * The vo.
     */
    private Btn5CardVo dataVo;

    /**
     * The title view.
     */
    public TextView titleView;

    /**
     * 点击事件
     */
    private Btn5CardClickListener cardClickListener;

    /**
     * @return the dataVo
     */
    public Btn5CardVo getDataVo() {
        return dataVo;
    }

    /**
     * @param context the context
     */
    public Btn5Card(Context context) {
        super(context);
        // Both constructors inflate the layout at once, so titleView is ready before any setter
        // runs.
        initView(context, null);
    }

    /**
     * Instantiates a new card.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public Btn5Card(Context context, AttributeSet attrs) {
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
        LayoutInflater.from(context).inflate(NewsSdkLayouts.newssdk_top_btn5_card, this);
        titleView = (TextView) findViewById(NewsSdkIds.btn5_card_title);
        // The card listens to its own clicks, so a tap that no child consumes reaches onClick.
        setOnClickListener(this);
    }

    /**
     * 设置数据
     *
     * @param vo 新的数据vo
     */
    public void setDataVo(Btn5CardVo vo) {
        dataVo = vo;
        // vo must not be null because its title is read immediately; the stored vo is what later
        // clicks and link calls use.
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
        // Same guard as openFirstLink, applied to the second link.
        if (dataVo == null || dataVo.secondLink == null) {
            return;
        }

        Context context = AppContextHolder.getContext();
        TopTemplateReporter.reportTopTemplateAd(context, dataVo.secondLink);
    }

    /**
     * 应用主题颜色
     *
     * @param colorTheme 主题枚举
     */
    public void applyThemeColor(int colorTheme) {
        // Only the title colour follows the theme, as given by ThemeColorUtil for the theme value.
        int titleColor = ThemeColorUtil.getThemeTitleColor(getContext(), colorTheme);
        titleView.setTextColor(titleColor);
    }

    @Override
    public void onClick(View v) {
        if (cardClickListener != null) {
            // dataVo is still null if the card is clicked before setDataVo.
            cardClickListener.onBtnCardClick(this, dataVo);
        }
    }

    public void setBtnCardClickListener(Btn5CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
