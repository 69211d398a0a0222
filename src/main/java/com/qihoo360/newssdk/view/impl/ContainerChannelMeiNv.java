/*
 * A feed-list item view for one picture-set news entry, with a title, one large image and like,
 * dislike, comment, favorite and share controls. initView inflates the layout and decides whether
 * share and favorite are shown. refresh binds a TemplateNews: it sizes the image from dimensions
 * found in its URL, schedules a delayed favorite check, wires the click listeners, loads the
 * image, fills in texts and counts, and applies the theme. Like and dislike state comes from
 * ReactionCountStore, keyed by uniqueid, and favorite state is keyed by rawurl. Most methods
 * dereference mNewsTemplate without a null check, so refresh must have bound a template first.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;

import java.util.List;

import unnamed.SdkParams;
import unnamed.LoginCallback5;
import unnamed.FailReason;
import unnamed.SimpleImageLoadingListener;
import com.qihoo360.newssdk.view.action.ActionJump;
import unnamed.StatusLoader;
import unnamed.StatusItem;
import unnamed.AsyncDataJobThread;
import unnamed.ReactionCountStore;
import unnamed.TemplateMemoryCache;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.TextFormatter;
import unnamed.DensityUtil;
import unnamed.NewsBundleUtils;
import unnamed.SdkLogger;
import unnamed.StringUtil;
import unnamed.AnimResIds;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.ResourceIds3;
import unnamed.LayoutIds2;
import unnamed.StyleResources;
import unnamed.NewsSdkResourceIds;

public class ContainerChannelMeiNv extends ContainerBase {
    /**
     * Tag for the debug log lines in onResume and onPause. DEBUG is read once, when the class is
     * loaded.
     */
    private static final String TAG = "ContainerNews16";
    private static final boolean DEBUG = SdkParams.isDebug();

    private ViewGroup mRoot;
    /**
     * Loaded once in initView from the add-score animation resource, and kept for the life of the
     * view.
     */
    protected Animation animation;
    private TextView mTitle;
    /**
     * These fields have package access, with no modifier, so same-package classes such as the
     * numbered listener classes built with this container can reach them.
     */
    TextView mLikesAddOne;
    TextView mBuryAddOne;
    ImageView mImageBeauty;
    /**
     * The URL that updateImage actually requested: bimg when present, otherwise the first entry of
     * i.
     */
    String mImageUrl;
    /*
     * 点赞
     */
    private RelativeLayout mActionLikes;
    ImageView mActionLikesImage;
    TextView mActionLikesNum;

    /*
     * 点踩
     */
    private RelativeLayout mActionBury;
    ImageView mActionBuryImage;
    TextView mActionBuryNum;

    /*
     * 用户评论
     */
    private RelativeLayout mActionComment;
    private ImageView mActionCommentImage;
    private TextView mActionCommentNum;

    /*
     * 收藏
     */
    ImageView mFavorite;
    /*
     * 转发
     */
    private ImageView mActionRepost;

    private ViewGroup mFavoriteLayout, mActionRepostLayout;

    // loading
    View mLoadingView;

    /**
     * Built once per view with this container and reused for every StatusLoader request made by
     * updateZanCaiNum.
     */
    protected ContainerChannelMeiNv$WrapperStatusListener mWrapperStatusListener = new ContainerChannelMeiNv$WrapperStatusListener(this);

    /**
     * The bound template. Only refresh(TemplateBase) sets it. updateView and the delayed favorite
     * check compare it by identity, not by content.
     */
    TemplateNews mNewsTemplate;
    // 控件点击间隔
    private long mClickInterval = 500;
    ContainerChannelMeiNv$NewsHandler mHandler = new ContainerChannelMeiNv$NewsHandler(this);

    /**
     * Wall-clock time of the last toast shown. Starting at 0 lets the first toast through.
     */
    private long lastTime = 0;

    /**
     * Recomputed on each refresh. Sixty percent of it caps the image height.
     */
    int screenHeight;

    /**
     * Pixel size parsed from the image URL. A value of 0 means unknown, and then the image height
     * falls back to WRAP_CONTENT.
     */
    int mImageBeautyWidth = 0;
    int mImageBeautyHeight = 0;
    /**
     * The display height before the cap, scaled to the content width.
     */
    int mImageBeautyHeightLast = 0;
    /**
     * Set true only when the scaled height goes over 0.6 of the screen height and was capped.
     */
    boolean isExceedEightyPercent = false;
    
    private static final String ADD_ZAN_CAI_TYPE = "list";
    /**
     * Static, so a single value is shared by every instance of this class.
     */
    static int mDoType;
    private static final int ZAN_CAI_STATUS = 1;


    /**
     * The two standard view constructors, used when the view is inflated from XML.
     */
    public ContainerChannelMeiNv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerChannelMeiNv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the container around an initial template through ContainerBase.
     */
    public ContainerChannelMeiNv(Context context, TemplateBase newsTemplate) {
        super(context, newsTemplate);
    }

    /**
     * Inflates the layout with this view as parent, looks up every child view once, and applies
     * the SDK switches for share and favorite. Later binds reuse these references.
     */
    @Override
    public void initView(TemplateBase tt) {
        inflate(getContext(), LayoutIds2.newssdk_container_news_16, this);

        mRoot = (ViewGroup)findViewById(ResourceIds3.news_root_layout_16);
        mTitle = (TextView)findViewById(ResourceIds3.beauty_title_16);
        // 图集 图片
        mImageBeauty = (ImageView)findViewById(ResourceIds3.beauty_image_16A);
        
        mLoadingView = findViewById(ResourceIds3.newssdk_imag_loading_16);
        // 图集 点赞
        mActionLikes = (RelativeLayout)findViewById(ResourceIds3.action_likes_container_16);
        mActionLikesImage = (ImageView)findViewById(ResourceIds3.action_likes_image_16);
        mActionLikesNum = (TextView)findViewById(ResourceIds3.likes_num_16);
        // 图集 点踩
        mActionBury = (RelativeLayout)findViewById(ResourceIds3.action_bury_container_16);
        mActionBuryImage = (ImageView)findViewById(ResourceIds3.action_bury_image_16);
        mActionBuryNum = (TextView)findViewById(ResourceIds3.bury_num_16);
        // 图集 评论
        mActionComment = (RelativeLayout)findViewById(ResourceIds3.action_comment_container_16);
        mActionCommentImage = (ImageView)findViewById(ResourceIds3.action_comment_image_16);
        mActionCommentNum = (TextView)findViewById(ResourceIds3.comment_num_16);

        // 图集 收藏
        mFavorite = (ImageView)findViewById(ResourceIds3.action_favorite_16);
        // 转发
        mActionRepost = (ImageView)findViewById(ResourceIds3.action_repost_16);
        // 收藏
        mFavoriteLayout = (ViewGroup)findViewById(ResourceIds3.action_favoritelayout_16);
        // 转发
        mActionRepostLayout = (ViewGroup)findViewById(ResourceIds3.action_repostlayout_16);
        // Share stays enabled only when a share version is supported and an ad config is present.
        // Otherwise both the share icon and its layout are hidden.
        boolean enableShare = SdkParams.isSupportShareV1() || SdkParams.isSupportShareV2();
        if (enableShare && SdkParams.getAdConfig() == null) {
            enableShare = false;
        }
        if (!enableShare) {
            mActionRepost.setVisibility(View.GONE);
            mActionRepostLayout.setVisibility(View.GONE);
        }
        // Favorite is only ever made visible here. When it is unsupported or no settings are
        // registered, the visibility from the layout file is kept.
        boolean enableLike = SdkParams.isSupportFavourite();
        if (enableLike && SdkParams.getSdkSettings() == null) {
            enableLike = false;
        }
        if (enableLike) {
            mFavorite.setVisibility(View.VISIBLE);
            mFavoriteLayout.setVisibility(View.VISIBLE);
        }
        // 点赞增加一个
        mLikesAddOne = (TextView)findViewById(ResourceIds3.likes_addone_16);
        // 点踩增加一个
        mBuryAddOne = (TextView)findViewById(ResourceIds3.bury_addone_16);

        // Loaded from the add-score animation resource.
        animation = AnimationUtils.loadAnimation(getContext(), AnimResIds.newssdk_add_score_anim);


    }

    /**
     * Compares by identity. Passing the same template object again skips the rebind, but an equal
     * copy still triggers a full refresh.
     */
    @Override
    public void updateView(TemplateBase tt) {
        if (tt != mNewsTemplate) {
            refresh(tt);
        }
    }

    /**
     * Returns early on null or on a non-TemplateNews template, which leaves the previous binding
     * and views untouched.
     */
    @Override
    public void refresh(TemplateBase tt) {

        if (tt == null) {
            return;
        }
        if (!(tt instanceof TemplateNews)) {
            return;
        }

        mNewsTemplate = (TemplateNews)tt;

        // bimg is preferred as the source of the dimensions. Otherwise the whole i string is
        // parsed, so the first "size=" in it wins.
        if (TextUtils.isEmpty(mNewsTemplate.bimg)) {
            if (!TextUtils.isEmpty(mNewsTemplate.i)) {
                getImageWidthHeight(mNewsTemplate.i);
            }
        } else {
            getImageWidthHeight(mNewsTemplate.bimg);
        }

        int screenWidth = DensityUtil.getScreenWidth(getContext());
        screenHeight = DensityUtil.getScreenHeight(getContext());

        // 改变大图的宽高
        ViewGroup.LayoutParams params = mImageBeauty.getLayoutParams();
        params.width = MarginLayoutParams.MATCH_PARENT;
        // Width always matches the parent. Height wraps content when either dimension is unknown.
        if (mImageBeautyWidth == 0 || mImageBeautyHeight == 0) {
            params.height = MarginLayoutParams.WRAP_CONTENT;
        } else {
            // Multiplies before dividing to keep integer precision. Example: screen 1080 px wide
            // at density 3 gives 15 dp = 45 px, so the content width is 990; an image of 640x960
            // gives 990*960/640 = 1485. With a 1920 px screen the cap is 1152, so the height
            // becomes 1152 and the flag is set.
            mImageBeautyHeightLast = (screenWidth - DensityUtil.dip2px(getContext(), 15) * 2) * mImageBeautyHeight / mImageBeautyWidth;
            if (mImageBeautyHeightLast > screenHeight * 0.6) {
                params.height = (int)(screenHeight * 0.6);
                isExceedEightyPercent = true;
            } else {
                params.height = mImageBeautyHeightLast;
                isExceedEightyPercent = false;
            }
        }

        mImageBeauty.setLayoutParams(params);


        // Shown first and then hidden when cmt_num is empty or "0". A recycled view that hid it
        // for an earlier item gets it back this way.
        mActionComment.setVisibility(VISIBLE);

        if (TextUtils.isEmpty(mNewsTemplate.cmt_num) || mNewsTemplate.cmt_num.equals("0")) {
            mActionComment.setVisibility(GONE);
        }
        // The favorite state is checked one second later, not at once.
        checkFavouriteStateDelayed(mNewsTemplate);

        // Listeners are set again on every bind. They read mNewsTemplate at click time, so they
        // always act on the current item.
        initClick();

        // Order matters: icons and the image, then texts, then counts, which also starts a fresh
        // count request, then colors. onThemeChanged runs last and replaces the unselected icons
        // with themed drawables.
        updateImage();
        updateText();
        updateZanCaiNum();
        updateTextColor(sceneTheme);

        onThemeChanged();
    }

    /**
     * Posts the check to AsyncDataJobThread with a 1000 ms delay. If another template has been
     * bound by then, the check is dropped, so a fast-scrolling list does not query stale items.
     */
    private void checkFavouriteStateDelayed(final TemplateNews tt) {
        AsyncDataJobThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                TemplateNews news = mNewsTemplate;
                if (news != tt) {
                    return;
                }
                checkFavouriteState(tt);
            }
        }, 1000);
    }

    /**
     * Does nothing when no SDK settings are registered. The template goes to the host as a Bundle,
     * and the reply is handled by a callback built with this container and the same template.
     * onResume calls this directly, without the delay.
     */
    final void checkFavouriteState(final TemplateNews tt) {
        final LoginCallback5 settings = SdkParams.getSdkSettings();
        if (settings != null) {
            // The host reports whether the item is a favorite. Its answer (1 or 0) overwrites the
            // local favorite state, so the host wins over local state.
            settings.onSuccessWithCheck(NewsBundleUtils.toBundle(tt), new ContainerChannelMeiNv$2(this, tt));
        }
    }

    /**
     * Null until the first successful refresh.
     */
    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    /**
     * 初始化各个点击事件
     */
    private void initClick() {
        // 整个item整体，点击打开
        if (mRoot != null) {
            mRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The root click opens the item's page. The image click below opens the picture
                    // viewer, and it is not throttled.
                    if (isClickTooFast()) {
                        return;
                    }
                    ActionJump.actionJumpUrlByTemplate(getContext(), mNewsTemplate);
                }
            });
        }

        // 点击图集中的图片，打开详情页
        if (mImageBeauty != null) {
            // Each listener below is built with this container as its only argument.
            mImageBeauty.setOnClickListener(new ContainerChannelMeiNv$4(this));
        }

        // 用户对图集 赞或踩
        if (mActionLikes != null) {
            mActionLikes.setOnClickListener(new ContainerChannelMeiNv$5(this));
        }

        if (mActionBury != null) {
            mActionBury.setOnClickListener(new ContainerChannelMeiNv$6(this));
        }

        // The comment listener is set even when refresh has hidden the comment container.
        if (mActionComment != null) {
            mActionComment.setOnClickListener(new ContainerChannelMeiNv$7(this));


        }

        /*
         * 收藏
         */
        if (mFavoriteLayout != null) {
            mFavoriteLayout.setOnClickListener(new ContainerChannelMeiNv$8(this));

        }

        /*
         * 转发
         */
        if (mActionRepostLayout != null) {
            mActionRepostLayout.setOnClickListener(new ContainerChannelMeiNv$9(this));
        }

    }

    /**
     * 设置 点赞 点踩图片颜色
     * 
     * @param tt
     */

    private void refresh(TemplateNews tt) {

        // This is a private overload, and Java picks it at compile time whenever the argument's
        // static type is TemplateNews. It re-applies icons, texts, colors and counts, but does not
        // touch the layout size, the image or the click listeners.
        if (mActionLikesImage != null) {
            // A zan count of 1 means liked and 2 means disliked. Any other value shows both hands
            // unselected. The selected icons have a night-theme variant, while the unselected ones
            // use a fixed resource here.
            if (ReactionCountStore.getZanCount(tt.uniqueid) == 1) {
                mActionLikesImage.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme ? 
                        DrawableResources2.newssdk_hand_up_selected_night 
                        : DrawableResources2.newssdk_hand_up_selected);

            } else {
                mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
            }
        }
        if (mActionBuryImage != null) {
            if (ReactionCountStore.getZanCount(tt.uniqueid) == 2) {
                mActionBuryImage.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme 
                        ? DrawableResources2.newssdk_hand_down_selected_night 
                        : DrawableResources2.newssdk_hand_down_selected);
            } else {
                mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            }
        }

        // A favorite count of 1 shows the pressed icon and 0 shows the normal one. Any other value
        // leaves the icon as it was.
        if (mFavorite != null && ReactionCountStore.getLikeCount(tt.rawurl) == 1) {
            mFavorite.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme 
                    ? DrawableResources2.newssdk_favorite_pressed_night 
                            : DrawableResources2.newssdk_favorite_pressed);
        } else if (mFavorite != null && ReactionCountStore.getLikeCount(tt.rawurl) == 0) {
            mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
        }

        // updateZanCaiNum comes last and issues another StatusLoader request on each call.
        updateText();
        updateTextColor(sceneTheme);
        onThemeChanged();
        updateZanCaiNum();
    }

    /**
     * 设置toast显示
     * 
     * @param showStr
     */
    final void showToast(String showStr) {
        // Throttled by wall clock to one toast per 2000 ms. Using the absolute difference also
        // lets a toast through after the clock moves backwards. Toasts inside the window are
        // dropped, not queued.
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastTime) >= 2000) {
            lastTime = time;

            Toast toast = Toast.makeText(getContext(), showStr, Toast.LENGTH_SHORT);
            toast.show();

        }

    }

    /**
     * 显示相关图片
     */
    private void updateImage() {

        // Same icon rules as the refresh overload, read for the bound template.
        if (mActionLikesImage != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 1) {
                mActionLikesImage.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme 
                        ? DrawableResources2.newssdk_hand_up_selected_night 
                        : DrawableResources2.newssdk_hand_up_selected);

            } else {
                mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
            }
        }
        if (mActionBuryImage != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 2) {
                mActionBuryImage.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme 
                                                  ? DrawableResources2.newssdk_hand_down_selected_night 
                                                  : DrawableResources2.newssdk_hand_down_selected);
            } else {
                mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            }
        }

        if (mFavorite != null && ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) == 1) {
            mFavorite.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme 
                                       ? DrawableResources2.newssdk_favorite_pressed_night 
                                       : DrawableResources2.newssdk_favorite_pressed);
        } else if (mFavorite != null && ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) == 0) {
            mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
        }

        // 图集的图片
        if (mImageBeauty != null) {
            if ((mNewsTemplate != null) && !TextUtils.isEmpty((mNewsTemplate.bimg))) {
                mImageUrl = mNewsTemplate.bimg;
                NewsImageLoader.getInstance().displayImageWithOptions(mNewsTemplate.bimg, mImageBeauty, ImageOptions.getOptions(getContext()), new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        mImageBeauty.setVisibility(View.VISIBLE);
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        mImageBeauty.setVisibility(View.GONE);
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }

                }, getTemplate().scene, getTemplate().subscene);
            } else if ((mNewsTemplate != null) && !TextUtils.isEmpty((mNewsTemplate.i))) {
                List<String> list = StringUtil.split(mNewsTemplate.i, "|");
                // Guards against an empty result from the split before index 0 is read.
                if (list.size() >= 1) {
                    mImageUrl = list.get(0);
                    NewsImageLoader.getInstance().displayImageWithOptions(list.get(0), mImageBeauty, ImageOptions.getOptions(getContext()), new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            mImageBeauty.setVisibility(View.VISIBLE);
                            if (mLoadingView != null) {
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            mImageBeauty.setVisibility(View.GONE);
                            if (mLoadingView != null) {
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }

                    }, getTemplate().scene, getTemplate().subscene);
                }

            }
        }
    }

    /**
     * 设置文本内容
     */
    final void updateText() {
        // 评论数的显示
        if (mActionCommentNum != null && !TextUtils.isEmpty(mNewsTemplate.cmt_num)) {
            String count = TextFormatter.formatCount(getContext(), Long.valueOf(mNewsTemplate.cmt_num));
            mActionCommentNum.setText(count);
        }


        if (mTitle != null) {
            if ((mNewsTemplate != null) && !TextUtils.isEmpty(mNewsTemplate.t)) {
                mTitle.setText(mNewsTemplate.t);
                mTitle.setVisibility(View.VISIBLE);
            } else {
                // With no title, the view is hidden. A later bind that does have a title shows it
                // again.
                mTitle.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the cached counts at once, then asks StatusLoader for fresh ones by rawurl. Results
     * come back through mWrapperStatusListener. Empty counts keep the existing text.
     */
    protected void updateZanCaiNum() {
        if (mActionLikesNum != null && !TextUtils.isEmpty(mNewsTemplate.zan_num)) {
            String count = TextFormatter.formatCount(getContext(), Long.valueOf(mNewsTemplate.zan_num));
            mActionLikesNum.setText(count);
        }
        if (mActionBuryNum != null && !TextUtils.isEmpty(mNewsTemplate.cai_num)) {
            String count = TextFormatter.formatCount(getContext(), Long.valueOf(mNewsTemplate.cai_num));
            mActionBuryNum.setText(count);
        }
        // 请求最新的点赞点踩数
        StatusLoader.loadStatus(getContext(), mNewsTemplate.rawurl, mWrapperStatusListener);

    }

    /**
     * 根据主题设置标题等字体颜色
     * 
     * @param theme
     */
    protected void updateTextColor(int theme) {

        // 点赞点踩的字体颜色
        if (mActionLikesNum != null) {
            // A selected count gets the highlight color. Unselected counts get the normal color,
            // which the theme's second-level color then replaces when one is available.
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 1) {
                mActionLikesNum.setTextColor(getResources().getColor(sceneTheme == StyleResources.Newssdk_NightTheme 
                                                                     ? ColorResIds.likes_bury_num_night 
                                                                     : ColorResIds.likes_bury_num));

            } else {
                mActionLikesNum.setTextColor(getResources().getColor(ColorResIds.likes_bury_num_normal));
                int themeColor = getThemeSecordLevelColor(getContext(), theme);
                if (themeColor != 0) {
                    mActionLikesNum.setTextColor(themeColor);
                }
            }
        }
        if (mActionBuryNum != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 2) {
                mActionBuryNum.setTextColor(getResources().getColor(sceneTheme == StyleResources.Newssdk_NightTheme 
                                                                    ? ColorResIds.likes_bury_num_night 
                                                                    : ColorResIds.likes_bury_num));
            } else {
                mActionBuryNum.setTextColor(getResources().getColor(ColorResIds.likes_bury_num_normal));
                int themeColor = getThemeSecordLevelColor(getContext(), theme);
                if (themeColor != 0) {
                    mActionBuryNum.setTextColor(themeColor);
                }
            }
        }
        // native_text_style 0 selects the unread title color and 1 the read color. Any other
        // value, or an empty title, leaves the title color unchanged.
        switch (mNewsTemplate.native_text_style) {
            case 0:
                if (mTitle != null && !TextUtils.isEmpty(mNewsTemplate.t)) {
                    mTitle.setTextColor(Color.parseColor("#2c2c2c"));
                    int themeColor = getThemeColor(getContext(), theme);
                    if (themeColor != 0) {
                        mTitle.setTextColor(themeColor);
                    }
                }
                break;
            case 1:
                if (mTitle != null && !TextUtils.isEmpty(mNewsTemplate.t)) {
                    mTitle.setTextColor(Color.parseColor("#878787"));
                    int themeColor = getThemeReadedColor(getContext(), theme);
                    if (themeColor != 0) {
                        mTitle.setTextColor(themeColor);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads theme as an array resource. A lookup failure gives 0, which callers treat as "no theme
     * color". The array is recycled before returning.
     */
    private static int getThemeColor(Context context, int theme) {
        Context theme2 = context;
        TypedArray ta;
        try {
            ta = theme2.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
            ta = null;
        }
        if (ta == null) {
            return 0;
        }
        int color = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color, 0x2c2c2c);
        ta.recycle();
        return color;
    }

    /**
     * Same lookup as getThemeColor, but for the read-title color attribute.
     */
    private static int getThemeReadedColor(Context context, int theme) {
        Context theme2 = context;
        TypedArray ta;
        try {
            ta = theme2.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
            ta = null;
        }
        if (ta == null) {
            return 0;
        }
        int color = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_hasread, 0x2c2c2c);
        ta.recycle();
        return color;
    }


    /**
     * Public variant for the second-level text color, with 0x979797 as the default when the
     * attribute is missing.
     */
    public static int getThemeSecordLevelColor(Context context, int theme) {
        Context theme2 = context;
        TypedArray ta;
        try {
            ta = theme2.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
            ta = null;
        }
        if (ta == null) {
            return 0;
        }
        int color = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_second_level, 0x979797);
        ta.recycle();
        return color;
    }


    /**
     * 从服务器请求到的参数来显示
     * 
     * @param statuses
     */
    final void updateZanCaiStatues(List<StatusItem> statuses) {
        // Acts only when exactly one status item arrives; an empty list or one with more items is
        // ignored. When both server counts are "0", the template's own counts are shown, with
        // empty taken as "0". Otherwise the server counts are shown and written into the template.
        if (statuses.size() == 1) {
            if (statuses.get(0).likes.equals("0") && statuses.get(0).dislikes.equals("0")) {
                mActionLikesNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(TextUtils.isEmpty(mNewsTemplate.zan_num) ? "0" : mNewsTemplate.zan_num)));
                mActionBuryNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(TextUtils.isEmpty(mNewsTemplate.cai_num) ? "0" : mNewsTemplate.cai_num)));
            } else {
                mActionLikesNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(statuses.get(0).likes)));
                mActionBuryNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(statuses.get(0).dislikes)));

                // Example: likes "12" and dislikes "3" update zan_num and cai_num to those
                // strings. The template is then remembered in TemplateMemoryCache, so a later bind
                // of the cached template starts from these counts.
                mNewsTemplate.zan_num = statuses.get(0).likes;
                mNewsTemplate.cai_num = statuses.get(0).dislikes;

                TemplateMemoryCache.remember(mNewsTemplate);
            }
            // Colors are re-applied in both branches, because the text changed.
            updateTextColor(sceneTheme);
        }
    }

    /**
     * On resume the favorite state is checked again at once, not after a delay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) {
            SdkLogger.debug(TAG, "onResume " + ((mNewsTemplate != null) ? mNewsTemplate.t : " unknown"));
        }
        if (mNewsTemplate != null) {
            checkFavouriteState(mNewsTemplate);
            // mNewsTemplate has static type TemplateNews, so this resolves to the private refresh
            // overload: icons, texts and counts are redone without re-sizing or reloading the
            // image.
            refresh(mNewsTemplate);
        }
    }

    /**
     * Only logs, and only in debug builds.
     */
    @Override
    public void onPause() {
        if (DEBUG) {
            SdkLogger.debug(TAG, "onPause " + ((mNewsTemplate != null) ? mNewsTemplate.t : " unknown"));
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns false, so a back press is never consumed here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTimer() {

    }

    @Override
    public void onFocus(boolean focused) {

    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    /**
     * Re-applies texts and colors, then reads icon drawables and the second-level color from the
     * sceneTheme array. If that array cannot be obtained, the method returns after the text
     * updates and leaves every icon as it is.
     */
    @Override
    public void onThemeChanged() {

        updateText();
        updateTextColor(sceneTheme);

        Drawable likesDraw;
        Drawable buryDraw;
        Drawable commentDraw;
        Drawable shareDraw;
        Drawable favoriteDraw;
        int color;

        Context theme2 = getContext();
        TypedArray ta;
        try {
            ta = theme2.getResources().obtainTypedArray(sceneTheme);
        } catch (Exception e) {
            ta = null;
        }
        // The drawables and color are read out before recycle, so using them afterwards does not
        // touch the recycled array.
        if (ta != null) {
            likesDraw = ta.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_likes_normal_white);
            buryDraw = ta.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_bury_normal_white);
            commentDraw = ta.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_icon_comment_white);
            shareDraw = ta.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_icon_share_normal_white);
            favoriteDraw = ta.getDrawable(NewsSdkResourceIds.NewsSDKTheme_newssdk_favorite_normal_white);
            color = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_common_font_color_second_level, 0x979797);
            ta.recycle();
        } else {
            return;
        }
        // A selected like or dislike, or a pressed favorite, keeps its fixed selected resource.
        // Only the unselected states take the themed drawables.
        if (mActionLikesImage != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 1) {
                mActionLikesImage.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme 
                                                   ? DrawableResources2.newssdk_hand_up_selected_night 
                                                   : DrawableResources2.newssdk_hand_up_selected);

            } else {
                mActionLikesImage.setImageDrawable(likesDraw);
            }
        }
        if (mActionBuryImage != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 2) {
                mActionBuryImage.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme 
                                                  ? DrawableResources2.newssdk_hand_down_selected_night 
                                                  : DrawableResources2.newssdk_hand_down_selected);
            } else {
                mActionBuryImage.setImageDrawable(buryDraw);
            }
        }

        if (mFavorite != null && ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) == 1) {
            mFavorite.setImageResource(sceneTheme == StyleResources.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night : DrawableResources2.newssdk_favorite_pressed);
        } else if (mFavorite != null && ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) == 0) {
            mFavorite.setImageDrawable(favoriteDraw);
        }



        // The comment count and the comment and share icons are themed every time, whatever the
        // reaction state.
        if (mActionCommentNum != null) {
            mActionCommentNum.setTextColor(color);
        }

        if (mActionCommentImage != null) {
            mActionCommentImage.setImageDrawable(commentDraw);
        }

        if (mActionRepost != null) {
            mActionRepost.setImageDrawable(shareDraw);
        }

    }

    /**
     * The enable flag is not read. The image is requested again with the same source choice as
     * updateImage, except that mImageUrl is left unchanged.
     */
    @Override
    public void onImageEnableChange(boolean enable) {
        if (mImageBeauty != null) {
            if ((mNewsTemplate != null) && !TextUtils.isEmpty((mNewsTemplate.bimg))) {

                NewsImageLoader.getInstance().displayImageWithOptions(mNewsTemplate.bimg, mImageBeauty, ImageOptions.getOptions(getContext()), new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        mImageBeauty.setVisibility(View.VISIBLE);
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        mImageBeauty.setVisibility(View.GONE);
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }

                }, getTemplate().scene, getTemplate().subscene);
            } else if ((mNewsTemplate != null) && !TextUtils.isEmpty((mNewsTemplate.i))) {
                List<String> list = StringUtil.split(mNewsTemplate.i, "|");
                if (list.size() >= 1) {
                    NewsImageLoader.getInstance().displayImageWithOptions(list.get(0), mImageBeauty, ImageOptions.getOptions(getContext()), new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            mImageBeauty.setVisibility(View.VISIBLE);
                            if (mLoadingView != null) {
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            mImageBeauty.setVisibility(View.GONE);
                            if (mLoadingView != null) {
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }

                    }, getTemplate().scene, getTemplate().subscene);
                }

            }
        }
    }

    // 上次点击的时间
    private long mLastClick;

    /**
     * Uses uptimeMillis, which wall-clock changes cannot move. Only accepted clicks update
     * mLastClick. Example with a 500 ms interval: taps at 1000, 1300 and 1600 give accepted,
     * rejected, accepted, because 1600-1000 = 600.
     */
    final boolean isClickTooFast() {
        long currentClick = SystemClock.uptimeMillis();
        if (Math.abs(currentClick - mLastClick) < mClickInterval) {
            return true;
        }
        mLastClick = currentClick;
        return false;
    }


    // 从形如 "size=宽x高" 的地址中解析图片宽高
    private void getImageWidthHeight(String imagesUrl) {
        String imageUrlHeight = null;
        String imageUrlWidth = null;
        try {
            // A null URL sets nothing, so both fields keep the values from the previous bind.
            if (imagesUrl != null) {
                // The pair after "size=" is split at "x", and only the leading digits of the height
                // are kept. Example: "...?size=640x960" gives width 640 and height 960.
                String[] pair = imagesUrl.split("size=")[1].split("x");
                imageUrlWidth = pair[0];
                // The height is cut at its first non-digit, so "960.jpg" gives "960". A height
                // part that starts with a non-digit gives "", and Integer.valueOf then throws. The
                // width part is used as is.
                imageUrlHeight = pair[1].split("[^0-9]")[0];
            }
            // Any failure, such as no "size=", no "x" or non-numeric text, is swallowed and resets
            // both fields to 0.
            if (imageUrlHeight != null && imageUrlWidth != null) {
                // Both values are assigned only after both parts were extracted.
                mImageBeautyHeight = Integer.valueOf(imageUrlHeight);
                mImageBeautyWidth = Integer.valueOf(imageUrlWidth);
            }
        } catch (Exception e) {
            mImageBeautyWidth = 0;
            mImageBeautyHeight = 0;
            
        }
    }
}
