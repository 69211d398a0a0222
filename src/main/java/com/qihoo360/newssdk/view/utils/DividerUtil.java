package com.qihoo360.newssdk.view.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.page.adapter.NewsPortalListAdapter;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.DensityUtil;
import unnamed.ThemeManager2;

/**
 * Dividers between feed items: the one under each list row, the top/bottom lines of cards and the
 * lines between the items inside a topic card.
 */
public class DividerUtil {

    private static int themeOf(TemplateBase template) {
        return template == null ? ThemeManager2.defaultTheme : ThemeManager2.getThemeResId(template.rootScene, template.rootSubscene);
    }

    /**
     * Keeps one divider at the bottom of a list row (in holder.divider). It is hidden under the last
     * row unless the template asks for it.
     */
    public static void updateDivider(Context context, TemplateBase template, LinearLayout layout, NewsPortalListAdapter.ViewHolder holder) {
        if (layout == null || holder == null) {
            return;
        }
        if (holder.divider == null) {
            holder.divider = new View(context);
            layout.addView(holder.divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, DensityUtil.dip2px(context, 0.5f))));
        } else if (holder.divider.getParent() != layout) {
            if (holder.divider.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.divider.getParent()).removeView(holder.divider);
            }
            layout.addView(holder.divider);
        } else if (layout.indexOfChild(holder.divider) != layout.getChildCount() - 1) {
            layout.removeView(holder.divider);
            layout.addView(holder.divider);
        }
        boolean show = template != null && (template.nextTemplate != null || template.showBottomDivider);
        holder.divider.setVisibility(show ? View.VISIBLE : View.GONE);
        holder.divider.setBackgroundDrawable(ThemeColorUtil.getThemeListNarrowDivider(context, themeOf(template)));
    }

    /** A card shows its top line only below another item and its bottom line only above one. */
    public static void updateExistDividerVisibility(TemplateBase template, View topDivider, View bottomDivider) {
        if (template == null) {
            return;
        }
        if (topDivider != null) {
            topDivider.setVisibility(template.preTemplate != null ? View.VISIBLE : View.GONE);
        }
        if (bottomDivider != null) {
            bottomDivider.setVisibility(template.nextTemplate != null || template.showBottomDivider ? View.VISIBLE : View.GONE);
        }
    }

    /** Adds a narrow divider before the last child (the card's closing view) of a topic card. */
    public static void addNewsTopicInternalDivider(Context context, TemplateBase template, ViewGroup parent) {
        if (parent == null) {
            return;
        }
        View divider = new View(context);
        divider.setBackgroundDrawable(ThemeColorUtil.getThemeListNarrowDivider(context, themeOf(template)));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, DensityUtil.dip2px(context, 0.5f)));
        int pad = context.getResources().getDimensionPixelOffset(unnamed.DimenIds.cantiner_padding_left);
        lp.leftMargin = pad;
        lp.rightMargin = pad;
        parent.addView(divider, Math.max(0, parent.getChildCount() - 1), lp);
    }
}
