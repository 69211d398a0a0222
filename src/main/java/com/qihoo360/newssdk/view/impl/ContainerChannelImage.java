/*
 * A news card that shows a title, one large image, an image count, and a source and comment row.
 * refresh takes a TemplateNews and reads the first image's size from its URL. It sets the image
 * view to full width, with a height that keeps that aspect ratio but is capped at 60% of screen
 * height, then loads the image. ContainerNewsUtil helpers fill the display row, tags, title,
 * colours and click handling. The sizing fields set in refresh are read later by the image-load
 * callbacks, so updateImage depends on refresh having run first.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil;
import com.qihoo360.newssdk.view.utils.ContainerNewsUtil.CommentType;

import java.util.List;

import unnamed.BitmapUtil2;
import unnamed.DensityUtil;
import unnamed.ImageLoadCallback4;
import unnamed.ImageOptions;
import unnamed.LayoutIds2;
import unnamed.NewsImageLoader;
import unnamed.ResourceIds3;
import unnamed.SimpleImageLoadingListener;
import unnamed.StringResources;
import unnamed.StringUtil;
import unnamed.TemplateMemoryCache;

public class ContainerChannelImage extends ContainerBase {

    private ViewGroup mRoot;

    private TextView mTitle;
    private TextView mImagesNum;
    private LinearLayout mDisplay;
    ImageView mLargeImage;
    private TextView mFrom;
    private ImageView mFromIcon;
    private TextView mComment;

    private View mIngoreBtn;

    private TemplateNews mTemplateNews;

    /**
     * Whether the source icon and source text appear in the display row; set from the template's
     * display JSON on each refresh.
     */
    private boolean mFromIconShow;
    private boolean mFromShow;
    private boolean mCommentShow;
    private View tipView;

    /**
     * Pixel size parsed from the first image URL; 0 means unknown, which makes the image view wrap
     * its content.
     */
    private int mLargeImageWidth = 0;
    private int mLargeImageHeight = 0;

    //***限高***============
    int mLargeImageHeightLast = 0;
    int screenHeight;
    //限高60%
    boolean isExceedEightyPercent = false;
    //=========END==========

    public ContainerChannelImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerChannelImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerChannelImage(Context context, TemplateBase template) {
        super(context, template);
    }

    @Override
    public void initView(TemplateBase template) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_26, this);
        mRoot = (ViewGroup) findViewById(ResourceIds3.news_root_layout_26);
        mTitle = (TextView) findViewById(ResourceIds3.news_title_26);
        mLargeImage = (ImageView) findViewById(ResourceIds3.news_image_26A);
        mDisplay = (LinearLayout) findViewById(ResourceIds3.news_display_26);
        mImagesNum = (TextView) findViewById(ResourceIds3.news_imagenum_26);
        mFromIcon = (ImageView) findViewById(ResourceIds3.news_fromicon_26);
        mFrom = (TextView) findViewById(ResourceIds3.news_source_26);
        mComment = (TextView) findViewById(ResourceIds3.news_comment_26);
        mIngoreBtn = findViewById(ResourceIds3.news_ignore_26);
    }

    @Override
    public void updateView(TemplateBase template) {
        // Compared by reference, so passing the same template object again does not redraw the
        // card.
        if (template != mTemplateNews) {
            refresh(template);
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void refresh(TemplateBase template) {
        // Null or non-news templates are ignored and the card keeps whatever it showed before.
        if (template == null || !(template instanceof TemplateNews)) {
            return;
        }
        setVisibility(VISIBLE);
        mTemplateNews = (TemplateNews) template;
        // Reset so that a template with no size in its URL does not reuse the previous template's
        // size.
        mLargeImageWidth = 0;
        mLargeImageHeight = 0;

        if (mTemplateNews != null) {
            if (!TextUtils.isEmpty(mTemplateNews.i)) {
                List<String> imageUrls = StringUtil.split(mTemplateNews.i, "|");
                if (imageUrls.size() >= 1) {
                    getImageWidthHeight(imageUrls.get(0));
                }
            }
        }

        int mWidth = DensityUtil.getScreenWidth(getContext());
        screenHeight = DensityUtil.getScreenHeight(getContext());
        ViewGroup.LayoutParams layoutParams = mLargeImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (mLargeImageWidth != 0 && mLargeImageHeight != 0) {
            // Card width is screen width minus 15dp on each side, scaled by the image's aspect
            // ratio, with integer math that multiplies before dividing. Example: width 1080,
            // density 3 gives 1080-90=990; a 640x1280 image gives 990*1280/640=1980. That exceeds
            // 60% of a 1920 screen height (1152), so the height is clamped to 1152.
            mLargeImageHeightLast = (mWidth - DensityUtil.dpToPx(getContext(), 15.0F) * 2) * (mLargeImageHeight) / mLargeImageWidth;
            if (mLargeImageHeightLast > (screenHeight * 0.6)) {
                layoutParams.height = (int) (screenHeight * 0.6);
                isExceedEightyPercent = true;
            } else {
                layoutParams.height = mLargeImageHeightLast;
                isExceedEightyPercent = false;
            }
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mLargeImage.setLayoutParams(layoutParams);

        //iconShow
        if (mTemplateNews.display != null) {
            String str_fromicon = mTemplateNews.display.optString("fromicon");
            // Only the exact string "1" turns the icon on; a missing key gives an empty string
            // from optString and hides it.
            if (TextUtils.isEmpty(str_fromicon) || !str_fromicon.equals("1")) {
                mFromIconShow = false;
            } else {
                mFromIconShow = true;
            }

            String str_from = mTemplateNews.display.optString("from");
            if (TextUtils.isEmpty(str_from) || !str_from.equals("1")) {
                //from没有显示  那么这时候display区域不展示这个文字信息
                mFromShow = false;
            } else {
                mFromShow = true;
            }
        } else {
            // Without a display object, both source icon and source text are shown.
            mFromIconShow = true;
            mFromShow = true;
        }

        mCommentShow = true;

        updateImage();

        // The tip view returned by the previous call is passed back in, and the new one is kept
        // for the next call.
        tipView = updateDisplay();

        ContainerNewsUtil.updateTagView(getContext(), mTemplateNews, mDisplay, this);
        // The fill width from the helper bounds the title text layout.
        int mFillWidth = ContainerNewsUtil.getFillWidth(getContext(), getTemplate(), null);
        ContainerNewsUtil.updateTitle(mTemplateNews, mTitle, mFillWidth);

        ContainerNewsUtil.checkDisplayWidth(getContext(), getTemplate(), mDisplay, mFrom, mIngoreBtn);

        updateTextColor();

        // 图片标识
        ContainerNewsUtil.createImageJumpString(mTemplateNews, getContext());

        // 忽略，点击跳转
        ContainerNewsUtil.initClick(mTemplateNews, getContext(), mRoot, mIngoreBtn, null, null, null, null,
                null, this);

        if (mImagesNum != null) {
            if (mTemplateNews != null && !TextUtils.isEmpty(mTemplateNews.pnum) && !mTemplateNews.pnum.equals("0")) {
                String imagesNum = mTemplateNews.pnum;
                // Counts of three or more digits are shown as "99"; for example "120" becomes
                // "99". An empty count or "0" hides the label.
                if (imagesNum.length() >= 3) {
                    imagesNum = String.valueOf("99");
                }
                mImagesNum.setText(getContext().getString(StringResources.news_imagenum, imagesNum));
                mImagesNum.setVisibility(View.VISIBLE);
            } else {
                mImagesNum.setVisibility(View.GONE);
            }
        }

        // Set here after updateDisplay, so these lines decide the final comment visibility: hidden
        // when cmt_num is empty or "0".
        mComment.setVisibility(VISIBLE);

        if (TextUtils.isEmpty(mTemplateNews.cmt_num) ||
                mTemplateNews.cmt_num.equals("0")) {
            mComment.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTemplateChanged(String shortPath, String action) {
        // Only the "attrtag" action is handled. It copies the cached template's tags into the
        // current template and redraws only the tag view.
        if ("attrtag".equals(action)) {
            TemplateBase template = TemplateMemoryCache.load(shortPath);
            if (mTemplateNews != null && template != null && template instanceof TemplateNews) {
                mTemplateNews.attrtag = ((TemplateNews) template).attrtag;
                ContainerNewsUtil.updateTagView(getContext(), mTemplateNews, mDisplay, this);
            }
        }
    }

    private View updateDisplay() {
        return ContainerNewsUtil.updateDisplay(getContext(), mTemplateNews, mDisplay, mFromIcon, mFromIconShow,
                mFrom, mFromShow, mComment, mCommentShow, CommentType.CommentWithSuffix, null, false,
                tipView);

    }

    private void updateTextColor() {
        ContainerNewsUtil.updateTitleColor(getContext(), mTemplateNews, mTitle, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(getContext(), mFrom, sceneTheme);
        ContainerNewsUtil.updateDisplayTextColor(getContext(), mComment, sceneTheme);
        ContainerNewsUtil.updateTagViewTheme(getContext(), mTemplateNews, mDisplay, this);
    }


    private void updateImage() {
        try {
            // Any exception while setting up the load is swallowed by the catch below, and the
            // image view is left as it was.
            if (mTemplateNews != null && !TextUtils.isEmpty(mTemplateNews.i)) {
                List<String> imageUrls = StringUtil.split(mTemplateNews.i, "|");
                List<String> fallbackUrls = StringUtil.split(mTemplateNews.i_doudi, "|");

                if (mLargeImage != null) {
                    if (imageUrls.size() >= 1) {
                        // With a fallback URL, the loader is given both the primary and fallback
                        // addresses. Otherwise a plain load with scene and subscene runs.
                        if (fallbackUrls.size() >= 1) {
                            NewsImageLoader.getInstance().displayDoudiImage(imageUrls.get(0), fallbackUrls.get(0), mTemplateNews, mLargeImage,
                                    ImageOptions.forContext(getContext()), new ImageLoadCallback4() {
                                        @Override
                                        public void onLoadingFailed(boolean isDoudi, String uri) {
                                        }

                                        @Override
                                        public void onLoadingComplete(boolean isDoudi, String uri, Bitmap loadedImage) {
                                            if (loadedImage != null) {
                                                if (isExceedEightyPercent) {
                                                    // The scale factor is cap over uncapped height; in
                                                    // the example, 1152/1980 is about 0.58, so the
                                                    // bitmap's height fits the clamped view. If scaling
                                                    // returns null, the original bitmap is shown.
                                                    Bitmap imgHandle = BitmapUtil2.scaleBitmap(loadedImage, (float) (0.6 * screenHeight) / mLargeImageHeightLast);
                                                    if (imgHandle != null) {
                                                        mLargeImage.setImageBitmap(imgHandle);
                                                    } else {
                                                        mLargeImage.setImageBitmap(loadedImage);
                                                    }

                                                } else {
                                                    mLargeImage.setImageBitmap(loadedImage);
                                                }

                                            }
                                        }
                                    });
                        } else {
                            NewsImageLoader.getInstance().displayImageWithOptions(imageUrls.get(0), mLargeImage,
                                    ImageOptions.forContext(getContext()), new SimpleImageLoadingListener() {

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            if (loadedImage != null && isExceedEightyPercent) {
                                                Bitmap imgHandle = BitmapUtil2.scaleBitmap(loadedImage, (float) (0.6 * screenHeight) / mLargeImageHeightLast);
                                                if (imgHandle != null) {
                                                    mLargeImage.setImageBitmap(imgHandle);
                                                } else {
                                                    mLargeImage.setImageBitmap(loadedImage);
                                                }

                                            } else {
                                                // Uncapped images, and a null bitmap, are passed to
                                                // the view unchanged.
                                                mLargeImage.setImageBitmap(loadedImage);
                                            }
                                        }
                                    }, mTemplateNews.scene, mTemplateNews.subscene);

                        }
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onThemeChanged() {
        // Only colours are reapplied; the layout and image are not touched.
        updateTextColor();
    }

    @Override
    public TemplateBase getTemplate() {
        // Null until the first successful refresh.
        return mTemplateNews;
    }

    @Override
    public void onImageEnableChange(boolean imageEnable) {
        // Toggling image display reloads the image and rebuilds the display row, reusing the
        // sizing from the last refresh.
        updateImage();
        tipView = updateDisplay();
    }

    // Reads the image size from a URL of the form "...size=<width>x<height>..."
    private void getImageWidthHeight(String url) {
        try {
            String height = null;
            String width = null;
            if (url != null) {
                // The first "x" after "size=" is taken as the separator. The text between
                // "size=" and that "x" is the width, and the digits right after it are the
                // height. For example, "...size=640x480" gives 640 and 480.
                int start = url.indexOf("size=");
                if (start >= 0) {
                    // If no "x" follows "size=", parts has one element and reading parts[1]
                    // throws, which the catch absorbs.
                    String[] parts = url.substring(start + "size=".length()).split("x");
                    width = parts[0];
                    height = parts[1].split("[^0-9]")[0];
                }
            }
            // Any parse failure is swallowed, so no usable size is taken from the URL.
            if (height != null && width != null) {
                // Height is assigned before width, so a non-numeric width such as "640px" leaves
                // the height set but the width at 0. Because refresh needs both values non-zero,
                // the image then wraps its content.
                mLargeImageHeight = Integer.valueOf(height);
                mLargeImageWidth = Integer.valueOf(width);
            }
        } catch (Exception e) {

        }
    }
}
