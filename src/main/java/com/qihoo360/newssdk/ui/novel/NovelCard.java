/*
 * Inflates a novel card layout into this LinearLayout and keeps its title, author and cover views
 * in public fields so a container can fill them directly. It also stores one bound ShareInfo2 item
 * and an int type; setType switches between the layout's main part and its "more" part, and
 * NovelCardContainer reads getType and getDataVo back when a card is clicked.
 */
package com.qihoo360.newssdk.ui.novel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ShareInfo2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;

public class NovelCard extends LinearLayout {

    private ShareInfo2 dataVo;
    public TextView titleView;
    public TextView authorView;
    public ImageView coverView;

    public NovelCard(Context context) {
        super(context);
        initView(context, null);
    }

    public NovelCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShareInfo2 getDataVo() {
        return dataVo;
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children here, so it must run
        // before the findViewById lookups below or they return null.
        LayoutInflater.from(context).inflate(LayoutIds2.newssdk_news_novel_card, this);

        titleView = (TextView) findViewById(ResourceIds3.novel_card_title);
        authorView = (TextView) findViewById(ResourceIds3.novel_card_author);
        coverView = (ImageView) findViewById(ResourceIds3.novel_card_img);
    }

    public void setDataVo(ShareInfo2 dataVo) {
        this.dataVo = dataVo;
    }

    /**
     * Any value other than 2 shows the main part and hides the more part, so 1 and unknown values
     * look the same; the field is stored first so getType reports what is displayed.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 2) {
            findViewById(ResourceIds3.novel_card_more).setVisibility(View.VISIBLE);
            findViewById(ResourceIds3.novel_card_main).setVisibility(View.GONE);
        } else {
            findViewById(ResourceIds3.novel_card_more).setVisibility(View.GONE);
            findViewById(ResourceIds3.novel_card_main).setVisibility(View.VISIBLE);
        }
    }

    public int getType() {
        return type;
    }

    private int type = 1; // 1：小说卡，2：更多
}
