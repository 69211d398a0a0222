/*
 * Binds a live-stream news template to a card with a cover image, an avatar, a nickname, and a
 * location and watcher count read from the template's user-info JSON. refresh stores the template,
 * checks the main thread and runs updateImage, updateText and updateTextColor, then installs a
 * click handler. A click that passes the 500 ms debounce in isClickTooFast sets native_text_style
 * to 1, stores the template with TemplateMemoryCache.remember, recolors the text, opens the item
 * through ActionJump and reports the click. Theme changes rerun the text steps; image-setting
 * changes rerun the image step.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapProcessor;
import unnamed.BitmapUtil2;
import unnamed.DisplayOptions;
import unnamed.DrawableResources2;
import unnamed.ImageDisplayOptionsBuilder;
import unnamed.ImageOptions;
import unnamed.LayoutIds2;
import unnamed.NewsImageLoader;
import unnamed.NewsSdkResourceIds;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.StringResources;
import unnamed.StringUtil;
import unnamed.TemplateMemoryCache;
import com.qihoo360.newssdk.view.action.ActionJump;

public class ContainerLive extends ContainerBase {

    /**
     * Template bound by the last refresh; the click handler and the theme and image callbacks read
     * it at call time.
     */
    TemplateNews mNewsTemplate;
    private ImageView mImageA;
    private ViewGroup mRoot;
    private ImageView mAvatar;
    private TextView mNickName;
    private TextView mLocation;
    private TextView mWatches;

    public ContainerLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerLive(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerLive(Context context, TemplateBase template) {
        super(context, template);
    }

    @Override
    public void initView(TemplateBase template) {

        inflate(getContext(), LayoutIds2.newssdk_container_news_17, this);

        mRoot = (ViewGroup) findViewById(ResourceIds3.news_root_layout_17);
        mImageA = (ImageView) findViewById(ResourceIds3.news_image_17A);
        mAvatar = (ImageView) findViewById(ResourceIds3.avatar);
        mNickName = (TextView) findViewById(ResourceIds3.nickname);
        mLocation = (TextView) findViewById(ResourceIds3.location);
        mWatches = (TextView) findViewById(ResourceIds3.watches);
    }

    @Override
    public void updateView(TemplateBase template) {
        // Rebinding the same instance does nothing, so images are not reloaded on each rebind.
        if (template == mNewsTemplate) {
            // already showing this template
        } else {
            refresh(template);
        }
    }

    @Override
    public void refresh(TemplateBase template) {
        if (template == null) {
            return;

        } else if (!(template instanceof TemplateNews)) {
            return;
        }
        mNewsTemplate = (TemplateNews) template;

        // The check follows the assignment, so a call off the main thread throws with the new
        // template stored but nothing redrawn.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must called in Main thread");
        }

        updateImage();
        updateText();
        updateTextColor(sceneTheme);

        mRoot.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clicks within the debounce window are dropped before any state changes.
                if (isClickTooFast() || mNewsTemplate == null) {
                    return;
                }

                // Style 1 marks the item as clicked; remembering it before redrawing lets a
                // container rebuilt from the memory cache show the mark too.
                mNewsTemplate.native_text_style = 1;
                TemplateMemoryCache.remember(mNewsTemplate);
                updateText();
                updateTextColor(sceneTheme);

                ActionJump.actionJumpPlugin(getContext(), "huajiao", mNewsTemplate);
                ReportManager2.reportNewsClickInternal(getContext(), mNewsTemplate, null);

            }
        });

    }

    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    /**
     * One catch of Throwable wraps both steps, so a failure while loading the cover also skips the
     * avatar, and nothing is reported.
     */
    private void updateImage() {
        try {
            if (mImageA != null && mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.i)) {
                List<String> imgSrc = StringUtil.split(mNewsTemplate.i, "|");
                List<String> doudis = StringUtil.split(mNewsTemplate.i_doudi, "|");
                // Only the first entry of each "|"-separated list is used. With i = "a|b" and
                // i_doudi = "c", displayDoudiImage gets a and c; when i_doudi yields no entry,
                // only a is loaded, sized for the template's scene and subscene.
                if (imgSrc.size() >= 1) {
                    if (doudis.size() >= 1) {
                        NewsImageLoader.getInstance().displayDoudiImage(imgSrc.get(0), doudis.get(0), mNewsTemplate,
                                mImageA, ImageOptions.getOptions(getContext(), mNewsTemplate.type), null);
                    } else {
                        NewsImageLoader.getInstance().displayImageSized(imgSrc.get(0), mImageA,
                                ImageOptions.getOptions(getContext(), mNewsTemplate.type), getTemplate().scene,
                                getTemplate().subscene);

                    }
                }
            }

            if (mNewsTemplate != null && mAvatar != null) {

                BitmapProcessor processor = new BitmapProcessor() {

                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return BitmapUtil2.resizeBitmap(bitmap, 0, 0);
                    }
                };

                // One default drawable serves as the loading, empty and failure image of the
                // avatar.
                Drawable defaultImage = getContext().getResources().getDrawable(
                        DrawableResources2.newsdk_default_avatar);

                DisplayOptions options = new ImageDisplayOptionsBuilder().setOptions(ImageOptions.DEFAULT)
                        .setLoadingDrawable(defaultImage).setEmptyDrawable(defaultImage).setFailDrawable(defaultImage)
                        .setPostProcessor(processor).build();

                // The avatar comes from fromicon; without it, the first cover image is used, so
                // avatar and cover then show the same picture.
                if (!TextUtils.isEmpty(mNewsTemplate.fromicon)) {

                    NewsImageLoader.getInstance().displayImageSized(mNewsTemplate.fromicon, mAvatar, options,
                            getTemplate().scene, getTemplate().subscene);

                } else if (!TextUtils.isEmpty(mNewsTemplate.i)) {
                    List<String> imgSrc = StringUtil.split(mNewsTemplate.i, "|");
                    if (imgSrc.size() >= 1) {
                        NewsImageLoader.getInstance().displayImageSized(imgSrc.get(0), mAvatar, options,
                                getTemplate().scene, getTemplate().subscene);

                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    final void updateText() {

        // An empty f leaves the nickname text from an earlier template in place.
        if (mNickName != null && mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.f)) {
            mNickName.setText(mNewsTemplate.f);
        }
        if (mNewsTemplate != null && mNewsTemplate.getUserInfoData() != null) {
            JSONObject jsonObjUserItem;
            try {
                jsonObjUserItem = new JSONObject(mNewsTemplate.getUserInfoData());
                if (jsonObjUserItem != null) {
                    // optString returns an empty string for a missing key, so a missing upos
                    // blanks the location and a missing hjnum formats an empty count into
                    // zhibo_watches.
                    String location = jsonObjUserItem.optString("upos");
                    if (mLocation != null && location != null) {
                        mLocation.setText(location);
                    }
                    String watches = jsonObjUserItem.optString("hjnum");
                    if (mWatches != null && watches != null) {
                        mWatches.setText(getContext().getString(StringResources.zhibo_watches, watches));
                    }
                }
            } catch (JSONException e) {
                // Invalid user-info JSON only prints the stack trace; location and watcher texts
                // stay as they were.
                e.printStackTrace();
            }

        }

    }

    /**
     * Each view first gets its fixed color, then the theme color when the lookup returns nonzero.
     * Styles 0 and 1 apply the same colors; any other style value changes no color.
     */
    final void updateTextColor(int sceneTheme) {

        if (mNewsTemplate == null) {
            return;
        }
        switch (mNewsTemplate.native_text_style) {
            case 0: {
                if (mNickName != null && !TextUtils.isEmpty(mNewsTemplate.f)) {
                    mNickName.setTextColor(Color.parseColor("#4d4d4d"));
                    int color = getThemeColor(getContext(), sceneTheme, 0xff4d4d4d);
                    if (color != 0) {
                        mNickName.setTextColor(color);
                    }
                }
                // Location and watcher colors are set only when user info exists, matching the
                // views updateText fills.
                if (mLocation != null && mNewsTemplate.getUserInfoData() != null) {
                    mLocation.setTextColor(Color.parseColor("#878787"));
                    int color = getThemeSecondLevelColor(getContext(), sceneTheme, 0xff878787);
                    if (color != 0) {
                        mLocation.setTextColor(color);
                    }
                }
                if (mWatches != null && mNewsTemplate.getUserInfoData() != null) {
                    mWatches.setTextColor(Color.parseColor("#878787"));
                    int color = getThemeSecondLevelColor(getContext(), sceneTheme, 0xff878787);
                    if (color != 0) {
                        mWatches.setTextColor(color);
                    }
                }
                break;
            }

            case 1: {
                if (mNickName != null && !TextUtils.isEmpty(mNewsTemplate.f)) {
                    mNickName.setTextColor(Color.parseColor("#4d4d4d"));
                    int color = getThemeColor(getContext(), sceneTheme, 0xff4d4d4d);
                    if (color != 0) {
                        mNickName.setTextColor(color);
                    }
                }
                if (mLocation != null && mNewsTemplate.getUserInfoData() != null) {
                    mLocation.setTextColor(Color.parseColor("#878787"));
                    int color = getThemeSecondLevelColor(getContext(), sceneTheme, 0xff878787);
                    if (color != 0) {
                        mLocation.setTextColor(color);
                    }
                }
                if (mWatches != null && mNewsTemplate.getUserInfoData() != null) {
                    mWatches.setTextColor(Color.parseColor("#878787"));
                    int color = getThemeSecondLevelColor(getContext(), sceneTheme, 0xff878787);
                    if (color != 0) {
                        mWatches.setTextColor(color);
                    }
                }
                break;
            }

        }

    }

    /**
     * If the theme array can't be obtained, 0 is returned and the caller keeps its fixed color; if
     * found but missing the entry, the passed default comes back. The array is recycled after the
     * single read.
     */
    private static int getThemeColor(Context context, int theme, int defautcolor) {
        TypedArray ta = null;
        try {
            ta = context.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
            // not found
        }
        int color = 0;
        if (ta != null) {
            color = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color, defautcolor);
            ta.recycle();
        }
        return color;
    }

    /**
     * Same lookup as getThemeColor, for the second-level font color of location and watchers.
     */
    private static int getThemeSecondLevelColor(Context context, int theme, int defautcolor) {
        TypedArray ta = null;
        try {
            ta = context.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
            // not found
        }
        int color = 0;
        if (ta != null) {
            color = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_second_level, defautcolor);
            ta.recycle();
        }
        return color;
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    public void onThemeChanged() {

        // Running updateText first also refreshes the location and watcher text from user info.
        updateText();
        updateTextColor(sceneTheme);
    }

    @Override
    public void onImageEnableChange(boolean isImageEnable) {
        // Reloads the images whatever the flag says; the flag is not read.
        updateImage();
    }

    /**
     * Uptime of the last accepted click, 0 until the first.
     */
    private long mLastClick;
    private long mClickInterval = 500L;

    /**
     * Rejected clicks don't move the mark. Clicks at 1000, 1300 and 1600 ms: 1000 passes, 1300 is
     * rejected (300 < 500), 1600 passes (600 since 1000).
     */
    final boolean isClickTooFast() {
        long time = SystemClock.uptimeMillis();
        if (Math.abs(time - mLastClick) < mClickInterval) {
            return true;
        }
        mLastClick = time;
        return false;

    }

}
