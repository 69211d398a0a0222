/*
 * A section header row that shows a tag title above a divider, bound from a TipTemplate. initView
 * inflates a separate row layout, gives it a height of 32dp and adds it as a child. updateView
 * stores the template, strips the "tagTip_" prefix from the tip content for the label, and then
 * applies day or night colors. The header reports no page view and uses no view-status sync; image
 * and refresh events change nothing.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.detail.scroll.ColorUtil;

import unnamed.DensityUtil;
import unnamed.LayoutIds2;
import unnamed.ResourceIds3;
import unnamed.ThemeManager2;
import unnamed.TipTemplate;

public class ContainerTagTitle extends ContainerBase {
    private View convertView;
    private TextView tv;

    /**
     * The row inflated by initView; it is null until initView has run.
     */
    public View getConvertView() {
        return convertView;
    }


    public ContainerTagTitle(Context context, TipTemplate tipTemplate) {
        super(context, tipTemplate);
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public boolean needPV() {
        return false;
    }

    @Override
    public void onImageEnableChange(boolean isEnableImage) {

    }

    @Override
    public void onThemeChanged() {
        // The night theme uses index 1 of the G10 and G4 color arrays and the day theme uses index
        // 0; with no template set, day colors apply. Requires initView first, since it uses
        // convertView and tv.
        if (getTemplate() != null && ThemeManager2.isNightTheme(getTemplate().rootScene, getTemplate().rootSubscene)) {
            convertView.findViewById(ResourceIds3.webnative_tag_divider).setBackgroundColor(ColorUtil.G10[1]);
            tv.setTextColor(ColorUtil.G4[1]);
        } else {
            tv.setTextColor(ColorUtil.G4[0]);
            convertView.findViewById(ResourceIds3.webnative_tag_divider).setBackgroundColor(ColorUtil.G10[0]);
        }
    }

    @Override
    public void initView(TemplateBase templateTagTitle) {
        // With a null parent the inflated root loses its layout params, so explicit MATCH_PARENT
        // by 32dp LinearLayout params are set before addView.
        convertView=View.inflate(getContext(), LayoutIds2.newssdk_view_tagtitle,null);
        this.tv = (TextView) convertView.findViewById(ResourceIds3.webnative_tag_title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getContext(), 32.0F));
        convertView.setLayoutParams(lp);
        addView(convertView);
    }

    @Override
    public void updateView(TemplateBase templateTagTitle) {
        // Must be stored before onThemeChanged, which reads the scene values through getTemplate.
        mTemplate = templateTagTitle;
        // Casts to TipTemplate and drops the first seven characters, the length of "tagTip_",
        // without checking that they match. For example "tagTip_Sports" shows "Sports"; content
        // shorter than seven characters throws.
        tv.setText(((TipTemplate)templateTagTitle).getTipContent().substring("tagTip_".length()));
        onThemeChanged();
    }

    @Override
    public void refresh(TemplateBase template) {

    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }


}
