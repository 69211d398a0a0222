/*
 * Static helpers for news list items: formatting play counts in units of ten thousand, loading
 * source icons and images through NewsImageLoader, and building outlined rounded rectangles.
 */
package com.qihoo360.newssdk.view.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import unnamed.BitmapProcessor;
import unnamed.BitmapUtil2;
import unnamed.DisplayOptions;
import unnamed.DrawableResources2;
import unnamed.ImageDisplayOptionsBuilder;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.SdkParams;
import unnamed.StringResources;

public class ContainerNewsUtil2 {


    /**
     * Counts longer than four characters are cut to units of ten thousand with one truncated
     * decimal, and the ten-thousand suffix is appended; the decimal is dropped when it is 0. For
     * example, "12345" gives "1.2" plus the suffix, "10345" gives "1" plus the suffix, and "9999"
     * is returned as is. Null or empty input returns an empty string.
     */
    public static String convertPlayCount(String timesWatched) {
        if (TextUtils.isEmpty(timesWatched)) {
            timesWatched = "";
        } else if (timesWatched.length() > 4) {
            if (timesWatched.charAt(timesWatched.length() - 4) != '0') {
                timesWatched = timesWatched.substring(0, timesWatched.length() - 4) + "." + timesWatched.charAt(timesWatched.length() - 4);
            } else {
                timesWatched = timesWatched.substring(0, timesWatched.length() - 4);
            }
            timesWatched += SdkParams.getContext().getString(StringResources.news_wan);
        }
        return timesWatched;
    }


    public static void showFromIcon(ImageView iv_from_icon, String url, int categoryId, int subId) {
        // The same default icon is used for the loading, failure and empty cases.
        Drawable defDrawable = SdkParams.getContext().getResources().getDrawable(DrawableResources2.newssdk_news_default_fromicon);

        DisplayOptions options = new ImageDisplayOptionsBuilder()
                .setDisplayMode(ImageOptions.defaultMode)
                .setLoadingImage(defDrawable)
                .setFailImage(defDrawable)
                .setEmptyImage(defDrawable)
                .setBitmapProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        return BitmapUtil2.resize(bmp, 0, 0);
                    }
                }).build();
        NewsImageLoader.getInstance().displayImageSized(url, iv_from_icon, options, categoryId, subId);

    }

    public static void showImage(String image, ImageView largeImage, int categoryId, int subId) {
        NewsImageLoader.getInstance().displayImageSized(image, largeImage, ImageOptions.getDefaultImageOptions(SdkParams.getContext()), categoryId, subId);
    }

    /**
     * get drawable
     *
     * @param strokeWidth 描边大小
     * @param color  描边颜色
     */
    public static Drawable createRoundRect(int strokeWidth, int color, int corners) {
        // Only an outline is drawn: no fill color is set, so the inside stays transparent. The
        // stroke width and corner radius are in pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(strokeWidth, color);
        gradientDrawable.setCornerRadius(corners);
        return gradientDrawable;
    }

}
