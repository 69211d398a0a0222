/*
 * Binds one TemplateNews item to a card with an image, a nickname line and a watch-count line, and
 * opens a plugin page when the card is tapped. initView inflates the layout and caches the views.
 * refresh then stores the template and runs updateImage, updateText and updateTextColor to fill
 * those views. Text colors depend on native_text_style: 0 and 1 select different palettes, and a
 * click sets it to 1 and repaints before jumping and reporting. Theme colors are read from a
 * TypedArray for the current sceneTheme, with fixed fallbacks, and a 500 ms debounce guards the
 * click.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.StringUtil;
import unnamed.ResourceIds;
import unnamed.LayoutIds;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.NewsSdkResourceIds;
import unnamed.ReportManager2;
import unnamed.TemplateMemoryCache;

public class ContainerLiveBasics extends ContainerBase {

    private ImageView mImage;
    private TextView mNickName;
    /**
     * The template currently bound. updateView compares against it by reference, and the click
     * listener reads it at click time.
     */
    TemplateNews mNewsTemplate;
    private ViewGroup mRoot;
    private TextView mWatches;

    public ContainerLiveBasics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerLiveBasics(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerLiveBasics(Context context, TemplateBase mTemplate) {
        super(context, mTemplate);
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void initView(TemplateBase temp) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_28, this);
        mRoot = findViewById(ResourceIds.news_root_layout_28);
        mNickName = findViewById(ResourceIds.huajiao_title_28);
        mWatches = findViewById(ResourceIds.huajiao_look_count);
        mImage = findViewById(ResourceIds.huajiao_image_28A);
    }

    @Override
    public void updateView(TemplateBase newTemplate) {
        // Only the reference is compared, so passing the same instance again after mutating it
        // does not repaint; the click handler repaints on its own after changing
        // native_text_style.
        if (newTemplate != mNewsTemplate) {
            refresh(newTemplate);
        }
    }


    @Override
    public void refresh(final TemplateBase newTemplate) {
        // A null or non-TemplateNews argument is ignored and the previous binding stays as it was.
        if (newTemplate == null || !(newTemplate instanceof TemplateNews)) {
            return;
        }
        mNewsTemplate = (TemplateNews) newTemplate;
        // The thread check runs after mNewsTemplate is assigned, so a call from another thread
        // still replaces the stored template before it throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }
        updateImage();
        updateText();
        updateTextColor(sceneTheme);
        // A fresh listener is installed on every refresh. It reads the field rather than the
        // argument, so it always acts on the latest bound template.
        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClickTooFast() && mNewsTemplate != null) {
                    // Style 1 selects the already-read branch in updateTextColor. The template is
                    // passed to TemplateMemoryCache.remember only after the flag is set.
                    mNewsTemplate.native_text_style = 1;
                    TemplateMemoryCache.remember(mNewsTemplate);
                    updateText();
                    updateTextColor(sceneTheme);
                    ActionJump.actionJumpPlugin(getContext(), "huajiao", mNewsTemplate);
                    ReportManager2.reportNewsClick(getContext(), mNewsTemplate, null);
                }
            }
        });
    }


    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    private void updateImage() {
        try {
            // Every failure in image loading is swallowed by the catch below, and the image view
            // keeps whatever it showed before.
            if (mImage != null && mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.i)) {
                final List<String> pics = StringUtil.splitToList(mNewsTemplate.i, "|");
                List<String> doudis = StringUtil.splitToList(mNewsTemplate.i_doudi, "|");
                // Only element 0 of each list is used. When i_doudi yields an entry, both first
                // entries go to displayDoudiImage; otherwise the first picture alone goes to
                // displayImageSized with the template's scene and subscene.
                if (pics.size() >= 1) {
                    if (doudis.size() >= 1) {
                        NewsImageLoader.getInstance().displayDoudiImage(pics.get(0), doudis.get(0), mNewsTemplate,
                                mImage, ImageOptions.forType(getContext(), mNewsTemplate.type), null);
                    } else {
                        NewsImageLoader.getInstance().displayImageSized(pics.get(0), mImage,
                                ImageOptions.forType(getContext(), mNewsTemplate.type), getTemplate().scene, getTemplate().subscene);
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    final void updateText() {
        // An empty f leaves the nickname view with its previous text instead of clearing it.
        if (mNickName != null && mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.f)) {
            mNickName.setText(mNewsTemplate.f);
        }

        if (mNewsTemplate != null && mNewsTemplate.getUserInfoData() != null) {
            try {
                // Malformed user-info JSON is logged and leaves the watch text unchanged. A
                // missing hjnum key gives optString's empty string, which is then formatted into
                // the watches string.
                JSONObject ujson = new JSONObject(mNewsTemplate.getUserInfoData());
                if (ujson != null) {
                    String strWatches = ujson.optString("hjnum");
                    if (mWatches != null && strWatches != null) {
                        mWatches.setText(getContext().getString(StringResources.huajiao_watches, strWatches));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only styles 0 and 1 are handled. Any other native_text_style value leaves the current colors
     * in place.
     */
    final void updateTextColor(int sceneTheme) {
        if (mNewsTemplate == null) {
            return;
        }
        switch (mNewsTemplate.native_text_style) {
            case 0://not read
                if (mNickName != null && !TextUtils.isEmpty(mNewsTemplate.f)) {
                    // The fixed color is applied first. The theme color replaces it only when
                    // getThemeColor returns nonzero, and 0 means no theme array could be obtained.
                    mNickName.setTextColor(Color.parseColor("#4d4d4d"));
                    int titleColor = getThemeColor(getContext(), sceneTheme, 0xff4d4d4d);
                    if (titleColor != 0) {
                        mNickName.setTextColor(titleColor);
                    }
                }

                if (mWatches != null && mNewsTemplate.getUserInfoData() != null) {
                    mWatches.setTextColor(Color.parseColor("#878787"));
                    int titleesc = getThemeSecondLevelColor(getContext(), sceneTheme, 0xff878787);
                    if (titleesc != 0) {
                        mWatches.setTextColor(titleesc);
                    }
                }
                break;

            // Once read, both the nickname and the watch count use the second-level color.
            case 1://already read
                if (mNickName != null && !TextUtils.isEmpty(mNewsTemplate.f)) {
                    mNickName.setTextColor(Color.parseColor("#878787"));
                    int titlesc = getThemeSecondLevelColor(getContext(), sceneTheme, 0xff878787);
                    if (titlesc != 0) {
                        mNickName.setTextColor(titlesc);
                    }
                }

                if (mWatches != null && mNewsTemplate.getUserInfoData() != null) {
                    mWatches.setTextColor(Color.parseColor("#878787"));
                    int titleesc = getThemeSecondLevelColor(getContext(), sceneTheme, 0xff878787);
                    if (titleesc != 0) {
                        mWatches.setTextColor(titleesc);
                    }
                }
                break;
        }
    }

    /**
     * Returns 0 when obtainTypedArray throws or yields nothing. Otherwise it returns the theme's
     * common font color, or defaultColor if the theme lacks that attribute. Callers treat 0 as
     * "keep the fixed color".
     */
    private static int getThemeColor(Context context, int sceneTheme, int defaultColor) {
        TypedArray themeTA = null;
        try {
            themeTA = context.getResources().obtainTypedArray(sceneTheme);
        } catch (Exception e) {
        }
        if (themeTA == null) {
            return 0;
        }
        int color = themeTA.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color, defaultColor);
        // The TypedArray is recycled only after the color has been read, because reading from a
        // recycled array fails.
        themeTA.recycle();
        return color;
    }

    /**
     * Same lookup as getThemeColor, but reads the second-level font color attribute.
     */
    private static int getThemeSecondLevelColor(Context context, int sceneTheme, int defaultColor) {
        TypedArray themeTA = null;
        try {
            themeTA = context.getResources().obtainTypedArray(sceneTheme);
        } catch (Exception e) {
        }
        if (themeTA == null) {
            return 0;
        }
        int color =
                themeTA.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_second_level, defaultColor);
        themeTA.recycle();
        return color;
    }

    /**
     * A theme change re-applies text and colors; the image is not reloaded.
     */
    @Override
    public void onThemeChanged() {
        updateText();
        updateTextColor(sceneTheme);
    }

    @Override
    public void onImageEnableChange(boolean canShowImage) {
        updateImage();
    }

    /**
     * Uptime of the last accepted click. It starts at 0, so a click within the first 500 ms of
     * device uptime is also rejected.
     */
    private long mLastClick;
    private long mClickInterval = 500L;

    /**
     * Rejected clicks do not move the window. For example, clicks at 1000 and 1300 ms leave
     * mLastClick at 1000 (300 < 500), and a click at 1600 is accepted.
     */
    final boolean isClickTooFast() {
        final long now = SystemClock.uptimeMillis();
        if (Math.abs(now - mLastClick) < mClickInterval) {
            return true;
        }

        mLastClick = now;
        return false;
    }
}
