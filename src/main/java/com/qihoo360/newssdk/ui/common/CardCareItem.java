/*
 * Card for one followable account from a TemplateAccount: it shows an image, a name, a description
 * and a follow button styled by state. setMedia stores a non-null account and calls bindMedia.
 * bindMedia loads pic through ImageLoader with a translucent grey drawable for loading, empty and
 * failed images, sets the name and ptitle, and then restyles the button. itemState picks the
 * button style: ITEMNORMAL uses the add-follow icon and text with #29a600, UNITEMNORMAL uses the
 * followed icon and text with #ffb233 and white text. setItemState restyles only on a real change.
 * setTheme rebuilds the background and text colours, keeping fixed defaults wherever
 * ThemeColorUtil returns 0.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.view.utils.DiandianUtil;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import unnamed.BitmapUtil2;
import unnamed.CardCareImageProcessor;
import unnamed.CardItemType;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.DisplayOptions;
import unnamed.ImageDisplayOptionsBuilder;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.LayoutIds2;
import unnamed.ResourceIds3;
import unnamed.StringResources;
import unnamed.TemplateAccount;

/**
 * 关注的CardView
 * 
 * 
 */
public class CardCareItem extends LinearLayout {
    private ImageView imageView;
    private TextView nameView;
    private TextView descView;
    private TemplateAccount media;
    private LinearLayout buttonLayout;
    private ImageView buttonImage;
    private TextView buttonText;
    private Context context;
    private LinearLayout rootLayout;

    /**
     * Starts as ITEMNORMAL; bindMedia applies it, so a freshly bound card shows the add-follow
     * style.
     */
    private CardItemType itemState = CardItemType.ITEMNORMAL;

    public CardCareItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CardCareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, LayoutIds2.newssdk_layout_carecard, this);

        rootLayout = (LinearLayout) findViewById(ResourceIds3.care_card_root);
        imageView = (ImageView) findViewById(ResourceIds3.care_card_image);
        nameView = (TextView) findViewById(ResourceIds3.care_card_name);
        descView = (TextView) findViewById(ResourceIds3.care_card_desc);
        buttonLayout = (LinearLayout) findViewById(ResourceIds3.care_card_btn);
        buttonImage = (ImageView) findViewById(ResourceIds3.care_card_btn_image);
        buttonText = (TextView) findViewById(ResourceIds3.care_card_btn_text);
        // Default rounded background; setTheme rebuilds it.
        rootLayout.setBackgroundDrawable(BitmapUtil2.createRoundRectDrawable(context, DensityUtil.dip2px(context, 6.0F),
                Color.parseColor("#dedede"), 0, false));

    }

    public void setMedia(TemplateAccount media) {
        // Null is ignored, keeping the previous account and views.
        if (media != null) {
            this.media = media;
            bindMedia();
        }
    }

    public TemplateAccount getMedia() {
        return this.media;
    }

    public void bindMedia() {
        // Any Throwable while setting up the image load is swallowed; the text binding below still
        // runs.
        try {
            if (!TextUtils.isEmpty(media.pic) && imageView != null) {
                // The processor is given this card.
                CardCareImageProcessor careImageProcessor = new CardCareImageProcessor(this);

                // One drawable, 0x99e8e8e8 with alpha 0x99, serves for the loading, empty and
                // failed image.
                ColorDrawable drawable = new ColorDrawable(0x99e8e8e8);

                DisplayOptions options = new ImageDisplayOptionsBuilder()
                        .setImageOption(ImageOptions.DEFAULT).setLoadingDrawable(drawable).setEmptyDrawable(drawable)
                        .setFailDrawable(drawable).setProcessor(careImageProcessor)
                        .build();
                ImageLoader.getInstance().displayImage(media.pic, imageView, options);

            }
        } catch (Throwable e) {

        }

        // Empty values leave the views' existing text untouched, so a reused card keeps its
        // earlier text for those fields.
        if (!TextUtils.isEmpty(media.name) && nameView != null) {
            nameView.setText(media.name);
        }

        if (!TextUtils.isEmpty(media.ptitle) && descView != null) {
            descView.setText(media.ptitle);
            // An 85dp width in pixels is passed with the description to
            // DiandianUtil.addTitleDiandian.
            int w = DensityUtil.dip2px(context, 85.0F);
            DiandianUtil.addTitleDiandian(descView, w);
        }

        // Reapplies the current state, so a rebound card shows its button correctly.
        updateStateView();
    }

    public void setTheme(int theme) {
        int dividerColor = ThemeColorUtil.getThemeNewsCardCareDividerColor(getContext(),
                theme);
        // Resets to the default first, then overrides it only when the theme colour is non-zero.
        rootLayout
                .setBackgroundDrawable(BitmapUtil2.createRoundRectDrawable(context, DensityUtil.dip2px(context, 6.0F),
                        Color.parseColor("#dedede"), 0, false));
        if (dividerColor != 0) {
            rootLayout.setBackgroundDrawable(BitmapUtil2.createRoundRectDrawable(context, DensityUtil.dip2px(context, 6.0F),
                    dividerColor, 0, false));
        }

        // Fixed defaults are set first, and each is replaced only by a non-zero theme colour.
        nameView.setTextColor(Color.parseColor("#2c2c2c"));
        int color = ThemeColorUtil.getThemeTitleColor(getContext(), theme);
        if (color != 0) {
            nameView.setTextColor(color);
        }
        descView.setTextColor(Color.parseColor("#878787"));
        color = ThemeColorUtil.getThemeSecordLevelColor(getContext(), theme);
        if (color != 0) {
            descView.setTextColor(color);
        }
    }

    public void setBtnClickListener(View.OnClickListener onClickListener) {
        // Null is ignored, so any earlier listener stays attached.
        if (onClickListener != null) {
            buttonLayout.setOnClickListener(onClickListener);
        }
    }

    public CardItemType getState() {
        return itemState;
    }

    public void setItemState(CardItemType state) {
        // The same state is a no-op, which avoids rebuilding drawables.
        if (itemState != state) {
            itemState = state;
            updateStateView();
        }
    }

    /**
     * 根据state更新view的效果
     */
    private void updateStateView() {
        // Any other enum value leaves the button's current look unchanged.
        switch (itemState) {
        case ITEMNORMAL:
            applyNormalStyle();
            break;
        case UNITEMNORMAL:
            applyAddedStyle();
            break;
        default:
            break;
        }
    }

    /**
     * 未关注的视图效果
     */
    private void applyNormalStyle() {
        // #29a600 goes in the third colour argument of createRoundRectDrawable, and the text uses
        // the same colour.
        buttonLayout.setBackgroundDrawable(BitmapUtil2.createRoundRectDrawable(context,
                DensityUtil.dip2px(context, 3.0F), Color.parseColor("#29a600"), 0, false));
        buttonImage.setBackgroundDrawable(context.getResources().getDrawable(
                DrawableResources2.newssdk_care_add1));
        buttonText.setText(context.getResources().getText(StringResources.add_care));
        buttonText.setTextColor(Color.parseColor("#29a600"));
    }

    /**
     * 关注过的视图效果
     */
    private void applyAddedStyle() {
        // Here the colour goes in the fourth argument, #ffb233, and the text is white.
        buttonLayout.setBackgroundDrawable(BitmapUtil2.createRoundRectDrawable(context,
                DensityUtil.dip2px(context, 3.0F), 0, Color.parseColor("#ffb233"), false));
        buttonImage.setBackgroundDrawable(context.getResources().getDrawable(
                DrawableResources2.newssdk_care_added1));
        buttonText.setText(context.getResources().getText(StringResources.has_add_care));
        buttonText.setTextColor(Color.parseColor("#ffffff"));
    }
}
