/*
 * Fills a splash ad layout with a background picked from the model's image path, today's date in
 * both calendar and lunar form, and the app's name, description and logo. onFinishInflate looks up
 * the child views that updateView writes to, so the layout must be inflated before updateView is
 * called. A prefix on the image path selects how the background is drawn: as a GIF in a child
 * view, as a resource id, or as a decoded bitmap file. On an empty path or any error, it falls
 * back to a default drawable.
 */
package com.qihoo360.newssdkad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.newssdkad.splash.model.TorchSplashModel;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AdLog;
import unnamed.DateFormatter;
import unnamed.DrawableResources;
import unnamed.ImageOptions2;
import unnamed.ImageLoader;
import unnamed.LunarDateUtil;
import unnamed.ViewResourceIds;

/**
 * splash ad of splice view.
 */
public class SplashSpliceView extends RelativeLayout {

    private static final String logTag = "adsdk-splash" + SplashSpliceView.class.getSimpleName();

    private GifImageView bgGif;
    private TextView dateDay;
    private TextView dateYearMonth;
    private TextView dateLunar;
    private TextView appName;
    private TextView appDes;
    private ImageView appLogo;

    public SplashSpliceView(Context context) {
        super(context);
    }

    public SplashSpliceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashSpliceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields stay null until inflation finishes, and updateView dereferences all of
        // them.
        bgGif = (GifImageView) findViewById(ViewResourceIds.ad_splash_splice_bg_gif);
        dateDay = (TextView) findViewById(ViewResourceIds.ad_splash_splice_date_day);
        dateYearMonth = (TextView) findViewById(ViewResourceIds.ad_splash_splice_date_year_month);
        dateLunar = (TextView) findViewById(ViewResourceIds.ad_splash_splice_date_lunar);
        appName = (TextView) findViewById(ViewResourceIds.ad_splash_splice_app_name);
        appDes = (TextView) findViewById(ViewResourceIds.ad_splash_splice_app_des);
        appLogo = (ImageView) findViewById(ViewResourceIds.ad_splash_splice_app_logo);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * refresh view properties.
     */
    public void updateView(TorchSplashModel model) {
        // imgFile must be non-null, since startsWith is called on it directly.
        String imgFile = model.getImgFile();
        AdLog.printDebug(logTag, "SplashSpliceView updateView! imgFile:" + imgFile);
        boolean isGif = false;
        boolean isRes = false;
        // parse file type.
        if (imgFile.startsWith("file://TORCH_DOWNLOAD_SPLICE" + "gif_")) {
            isGif = true;
            imgFile = imgFile.substring("file://TORCH_DOWNLOAD_SPLICE".length() + 4);
        } else if (imgFile.startsWith("file://TORCH_DOWNLOAD_SPLICE" + "res_")) {
            isRes = true;
            imgFile = imgFile.substring("file://TORCH_DOWNLOAD_SPLICE".length() + 4);
        } else if (imgFile.startsWith("file://TORCH_DOWNLOAD_SPLICE")) {
            imgFile = imgFile.substring("file://TORCH_DOWNLOAD_SPLICE".length());
        }
        if (TextUtils.isEmpty(imgFile)) {
            setBackgroundResource(DrawableResources.adsdk_splash_splice_bg_field);
        } else {
            try {
                if (isGif) {
                    bgGif.setImageURI(Uri.fromFile(new File(imgFile)));
                    bgGif.setVisibility(View.VISIBLE);
                } else if (isRes) {
                    // The remainder must be a numeric resource id, so "res_123" gives 123.
                    // Non-numeric text throws NumberFormatException, which the catch turns into
                    // the default background.
                    setBackgroundResource(Integer.parseInt(imgFile));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile);
                    setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            } catch (Throwable th) {
                AdLog.printDebug(logTag, "SplashSpliceView set back error! th:" + th.getMessage());
                setBackgroundResource(DrawableResources.adsdk_splash_splice_bg_field);
            }
        }
        // refresh date text.
        dateDay.setText(DateFormatter.formatNow("dd"));
        dateYearMonth.setText(DateFormatter.formatNow("yyyy-MM"));
        dateLunar.setText(LunarDateUtil.getLunarDate());
        // refresh app information text.
        appName.setText(model.app_name);
        // getTorchModel() must return non-null here, because its description and logo URL are read
        // without a check.
        appDes.setText(model.getTorchModel().getDescription());
        ImageLoader.getInstance().displayImage(model.getTorchModel().getLogoUrl(), appLogo, ImageOptions2.getOptions(getContext()));
    }

}
