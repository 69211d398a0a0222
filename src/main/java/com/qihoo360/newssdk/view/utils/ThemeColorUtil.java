/*
 * Reads per-theme colors and drawables out of a typed-array resource: the caller's type is an
 * array resource id for one theme, and each public getter pairs it with a fixed NewsSdkResourceIds
 * index that names one slot in that array. Color getters go through getColorFromResource with a
 * built-in fallback value. Drawable getters go through getDrawableFromResource, which has no
 * fallback. Both helpers obtain the array, read a single entry and recycle it, so no TypedArray
 * outlives one call.
 */
package com.qihoo360.newssdk.view.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import unnamed.NewsSdkResourceIds;

public class ThemeColorUtil {

    /**
     * Returns the color at index inside the array resource type. defcolor comes back when that
     * entry holds no color, but when the array itself cannot be obtained the result is 0.
     */
    public static int getColorFromResource(Context context, int type, int index, int defcolor) {
        int result = defcolor;

        TypedArray typedArray = null;
        try {
            // Any exception here, such as an id that is not an array resource, is swallowed and
            // leaves typedArray null.
            typedArray = context.getResources().obtainTypedArray(type);
        } catch (Exception e) {

        }
        if (typedArray == null) {
            return 0;
        }

        result = typedArray.getColor(index, defcolor);

        // The value must be read before recycle, since a recycled TypedArray goes back to the
        // framework pool and must not be touched again.
        typedArray.recycle();

        return result;
    }

    /**
     * Same flow as getColorFromResource but with no fallback: a missing array and an empty entry
     * both give null, so callers must check the result before using it.
     */
    private static Drawable getDrawableFromResource(Context context, int type, int index) {
        Drawable result = null;

        TypedArray typedArray = null;
        try {
            typedArray = context.getResources().obtainTypedArray(type);
        } catch (Exception e) {

        }
        if (typedArray == null) {
            return result;
        }

        result = typedArray.getDrawable(index);

        typedArray.recycle();

        return result;
    }

    public static int getThemeTitleColor(Context context, int type) {
        // The last argument is the fallback used only when this slot holds no color; each color
        // getter below passes its own such value.
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color, 2894892);
    }

    public static int getThemeTitleReadedColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_hasread, 8882055);
    }

    public static int getThemeSecordLevelColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_second_level, 8882055);
    }

    public static int getBottomLayoutBgColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_common_bottom_layout_bg, 15988212);
    }

    public static int getThemeAppTitleColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_apull_app_title, 5066061);
    }

    public static int getThemeAppSecordLevelColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_apull_app_secord_level, 10066329);
    }

    public static int getThemeAppAdColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_apull_app_ad, 11711154);
    }

    public static int getThemeNewsCardDividerColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_news_card_divider, 15527148);
    }

    public static int getThemeNewsCardTitleColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_news_card_title, 15527148);
    }

    public static int getThemeNewsCardCareDividerColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_news_card_care_divider, 14606046);
    }

    /**
     * Despite its name this returns a Drawable read from the care background slot, and it may be
     * null.
     */
    public static Drawable getThemeNewsCardCareBgColor(Context context, int type) {
        return getDrawableFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_news_card_care_bg);
    }

    public static int getThemeNewsZhongmeiStrokeColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_news_zhongmei_add_stroke, 14079702);
    }

    public static int getThemeIgnoreBgColor(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_common_ignore_bg, 16777215);
    }

    public static Drawable getThemeIgnoreTop(Context context, int type) {
        return getDrawableFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_common_ignore_top);
    }

    public static Drawable getThemeIgnoreBottom(Context context, int type) {
        return getDrawableFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_common_ignore_bottom);
    }

    public static Drawable getThemeSearchKeyBg(Context context, int type) {
        return getDrawableFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_news_search_key_bg);
    }

    public static int getThemeSearchKeyText(Context context, int type) {
        return getColorFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_news_search_key_text, 6579300);
    }

    public static Drawable getThemeListNarrowDivider(Context context, int type) {
        return getDrawableFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_listview_divider);
    }

    public static Drawable getThemeListWideDivider(Context context, int type) {
        // The narrow and wide dividers read two different slots, the wide one being the slot named
        // for video lists.
        return getDrawableFromResource(context, type, NewsSdkResourceIds.NewsSDKTheme_newssdk_listview_divider_video);
    }
}
