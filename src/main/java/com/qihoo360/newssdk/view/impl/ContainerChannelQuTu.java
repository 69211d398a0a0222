/*
 * A news-feed card that shows a titled picture, which can also play as an animated GIF, with like,
 * dislike, comment, favourite and share actions. The public refresh binds a TemplateNews on the
 * main thread. It sizes the picture area from dimensions in the image URL, loads the picture, sets
 * counts and theme colours, and starts the GIF on Wi-Fi. Like and dislike state is kept in
 * ReactionCountStore per uniqueid (1 after a like, 2 after a dislike), and favourites per rawurl.
 * Click handlers update the views, the template's counters and TemplateMemoryCache. Server counts
 * come back through StatusLoader to WrapperStatusListener, which posts to mHandler and drops
 * answers for a template no longer bound.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.qihoo360.newssdk.ui.common.GifView;
import com.qihoo360.newssdk.video.widget.AutoRotateImageView;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJump;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AsyncDataJobThread;
import unnamed.CheckResultCallback;
import unnamed.DefaultCallback;
import unnamed.DownloadManager;
import unnamed.ImageOptions;
import unnamed.LoginCallback5;
import unnamed.NetworkUtils3;
import unnamed.NewsBundleUtils;
import unnamed.NewsImageLoader;
import unnamed.ReactionCountStore;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.SdkLogger;
import unnamed.SdkParams;
import unnamed.BaseRequest3;
import unnamed.StatusItem;
import unnamed.StatusListener;
import unnamed.StatusLoader;
import unnamed.StringResIds;
import unnamed.StringUtil;
import unnamed.TemplateMemoryCache;
import unnamed.TextFormatter;
import unnamed.ViewModeRegistry;
import unnamed.AnimResIds;
import unnamed.ColorResIds;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.LayoutIds2;
import unnamed.ThemeType;
import unnamed.StyleableRes;

/**
 * mNewsTemplate is the single bound item, and most update methods read its fields without a null
 * check, so they must run only after the public refresh has set it.
 */
public class ContainerChannelQuTu extends ContainerBase{

    private static final String TAG = "ContainerNews15";
    private static final boolean DEBUG = SdkParams.isDebug();
    private static final String ADD_ZAN_CAI_TYPE = "list";

    /**
     * Minimum gap in milliseconds between accepted clicks, compared by isClickTooFast against
     * mLastClick, which holds an uptimeMillis reading.
     */
    private long mClickInterval = 500;
    private long mLastClick;

    TemplateNews mNewsTemplate;

    /**
     * Static, so one value is shared by every instance of this card; each like or dislike handler
     * assigns it right before using it as the +1 or -1 step.
     */
    static int mDoType;

    private ViewGroup mRoot;
    private TextView mTitle;
    private ImageView mImageA;
    GifView mGifView;
    ImageView mGifPlayBtn;
    AutoRotateImageView mLoadingView;
    private RelativeLayout mImageLayout;

    private RelativeLayout mActionLikes;
    private RelativeLayout mActionBury;
    private RelativeLayout mActionComment;
    ImageView mActionLikesImage;
    ImageView mActionBuryImage;
    ImageView mFavorite;
    private ImageView mActionCommentImage;
    private ImageView mActionRepost;
    TextView mLikesAddOne;
    TextView mBuryAddOne;
    private TextView mActionCommentNum;
    TextView mActionLikesNum;
    TextView mActionBuryNum;
    private ViewGroup mFavoriteLayout;
    private ViewGroup mActionRepostLayout;
    /**
     * One animation loaded in initView and started on both a count and its "+1" label on each like
     * or dislike.
     */
    protected Animation animation;
    /**
     * Message code for the delayed re-apply of the selected like icon, matched in
     * NewsHandler.handleMessage.
     */
    private final static int ZAN_CAI_STATUS = 1;

    public ContainerChannelQuTu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerChannelQuTu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContainerChannelQuTu(Context context, TemplateBase newsTemplate) {
        super(context, newsTemplate);
    }

    @Override
    public void initView(TemplateBase template) {
        // Inflates the layout into this view, so every findViewById below resolves against it and
        // expects those ids to exist in that layout.
        inflate(getContext(), LayoutIds2.newssdk_container_news_15, this);

        mRoot = (ViewGroup) findViewById(ResourceIds3.news_root_layout_15);
        mTitle = (TextView) findViewById(ResourceIds3.funimages_title_15);
        mImageA = (ImageView) findViewById(ResourceIds3.funimages_image_15A);
        mGifPlayBtn = (ImageView) findViewById(ResourceIds3.gif_playbtn);
        mLoadingView = (AutoRotateImageView) findViewById(ResourceIds3.loading_view);
        mImageLayout = (RelativeLayout) findViewById(ResourceIds3.funimages_container_15);

        mActionLikes = (RelativeLayout) findViewById(ResourceIds3.action_likes_container_15);
        mActionLikesImage = (ImageView) findViewById(ResourceIds3.action_likes_image_15);
        mActionLikesNum = (TextView) findViewById(ResourceIds3.likes_num_15);

        mActionBury = (RelativeLayout) findViewById(ResourceIds3.action_bury_container_15);
        mActionBuryImage = (ImageView) findViewById(ResourceIds3.action_bury_image_15);
        mActionBuryNum = (TextView) findViewById(ResourceIds3.bury_num_15);

        mActionComment = (RelativeLayout) findViewById(ResourceIds3.action_comment_container_15);
        mActionCommentImage = (ImageView) findViewById(ResourceIds3.action_comment_image_15);
        mActionCommentNum = (TextView) findViewById(ResourceIds3.comment_num_15);

        mFavorite = (ImageView) findViewById(ResourceIds3.action_favorite_15);
        mActionRepost = (ImageView) findViewById(ResourceIds3.action_repost_15);
        mFavoriteLayout = (ViewGroup) findViewById(ResourceIds3.action_favoritelayout_15);
        mActionRepostLayout = (ViewGroup) findViewById(ResourceIds3.action_repostlayout_15);

        // Share is shown only when sharing or reposting is enabled and a share handler is
        // registered; otherwise both the icon and its layout are hidden.
        boolean showShare = SdkParams.isShareEnabled() || SdkParams.isRepostEnabled();
        if (showShare && SdkParams.getShareHandler() == null) {
            showShare = false;
        }
        if (!showShare) {
            mActionRepost.setVisibility(View.GONE);
            mActionRepostLayout.setVisibility(View.GONE);
        }

        // Favourite is made visible only when it is enabled and a login callback exists; when the
        // flag is false nothing here hides it, so it keeps the visibility given by the layout.
        boolean showFavorite = SdkParams.isFavoriteEnabled();
        if (showFavorite && SdkParams.getLoginCallback() == null) {
            showFavorite = false;
        }
        if (showFavorite) {
            mFavorite.setVisibility(View.VISIBLE);
            mFavoriteLayout.setVisibility(View.VISIBLE);
        }

        mLikesAddOne = (TextView) findViewById(ResourceIds3.likes_addone_15);
        mBuryAddOne = (TextView) findViewById(ResourceIds3.bury_addone_15);
        animation = AnimationUtils.loadAnimation(getContext(), AnimResIds.newssdk_add_score_anim);
    }

    /**
     * Built during construction, so the handler binds to the looper of the constructing thread;
     * its messages and the Runnables posted from checkFavouriteState and WrapperStatusListener run
     * there.
     */
    NewsHandler mHandler = new NewsHandler(this);
    /**
     * Holds the container weakly so a queued delayed message does not keep a detached card alive.
     */
    static class NewsHandler extends Handler {
        private final WeakReference<ContainerChannelQuTu> mRef;

        NewsHandler(ContainerChannelQuTu c) {
            mRef = new WeakReference<ContainerChannelQuTu>(c);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ZAN_CAI_STATUS: // 点赞
                    // If the card has already been collected, the message is dropped.
                    ContainerChannelQuTu container = mRef.get();
                    if (container != null) {
                        container.mActionLikesImage.setImageResource(container.sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_up_selected_night
                                : DrawableResources2.newssdk_hand_up_selected);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates the GIF view lazily, once, and adds it over the picture area filling the parent (-1
     * is MATCH_PARENT). Every call hides and resets it, so a reused card never shows the previous
     * item's animation before the new download succeeds.
     */
    private void initGifView() {
        Context context = getContext();

        if (mGifView == null) {
            mGifView = new GifView(context);
            mGifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLayout.addView(mGifView, new RelativeLayout.LayoutParams(-1, -1));

            // Tapping the animation opens the detail page, the same as tapping the still picture.
            mGifView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpNewsDetail();
                }
            });
        }

        mGifView.setVisibility(GONE);
        mGifView.reset();
    }

    final void loadGif(String gifurl) {
        initGifView();

        // The URL is kept as the tag so a download that finishes after the card was rebound can be
        // recognised as stale.
        mGifView.setTag(gifurl);
        //检查本地是否已有下载
        DownloadManager.getInstance().download(getContext(), gifurl, new DownloadManager.Callback() {
            @Override
            public void onSuccess(String url, String filepath) {
                // Example: the card starts downloading URL A and is then rebound to URL B. When A
                // completes, the tag is B, so A's file is ignored.
                if (!url.equals(mGifView.getTag())) {
                    return;
                }
                // Only a matching success shows the GIF and hides the play button; on failure the
                // play button stays as updateGifState left it.
                mGifView.setVisibility(VISIBLE);
                mGifPlayBtn.setVisibility(GONE);
                mGifView.setMovieFile(filepath);
            }

            @Override
            public void onFail(String url, DownloadManager.ErrorType errorType) {
                // STOPPING failures are logged only in debug builds; other error types are ignored
                // here.
                if (errorType == DownloadManager.ErrorType.STOPPING) {
                    if (DEBUG) {
                        SdkLogger.debug(TAG, "stop loading gif: " + url);
                    }
                }
            }
        });
    }

    @Override
    public void updateView(TemplateBase newsTemplate) {
        // Compares by reference, so rebinding the same template object does nothing, while an
        // equal but distinct object triggers a full refresh.
        if (newsTemplate != mNewsTemplate) {
            refresh(newsTemplate);
        }
    }

    @Override
    public void refresh(TemplateBase newsTemplate) {
        // Anything that is not a TemplateNews is ignored, and the previous binding stays.
        if (newsTemplate instanceof TemplateNews) {
            mNewsTemplate = (TemplateNews) newsTemplate;
            updateHeight();
            // View updates must happen on the main looper. Calling from another thread throws
            // RuntimeException after mNewsTemplate and the picture height have already been
            // updated.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("must called in Main thread");
            } else {
                mActionComment.setVisibility(VISIBLE);
                // The comment entry is hidden when the count is missing or exactly "0".
                if (TextUtils.isEmpty(mNewsTemplate.cmt_num) || mNewsTemplate.cmt_num.equals("0")) {
                    mActionComment.setVisibility(GONE);
                }
                // The favourite check is deferred by one second on a background job thread. The
                // rest binds synchronously in this order, so onThemeChanged's theme drawables
                // replace the plain unselected icons set by updateImage.
                checkFavouriteStateDelayed(mNewsTemplate);
                initClick();
                updateImage();
                updateText();
                updateZanCaiNum();
                updateTextColor(sceneTheme);
                onThemeChanged();
                // Runs last so the GIF decision uses the freshly bound template.
                updateGifState();
            }
        }
    }

    private void updateGifState() {
        // Autoplay needs a template, image mode enabled for its scene and subscene, and a Wi-Fi
        // connection. Otherwise any GIF is hidden and reset, and the play button is shown so the
        // user can start it by hand.
        if (mNewsTemplate == null ||
                ViewModeRegistry.isEnableNoImageMode(mNewsTemplate.scene, mNewsTemplate.subscene) ||
                !NetworkUtils3.isWifiConnected(getContext())) {
            if (mGifView != null) {
                mGifView.setVisibility(GONE);
                mGifView.reset();
            }
            mGifPlayBtn.setVisibility(VISIBLE);
        } else {
            loadGif(mNewsTemplate.sgif);
        }
    }

    /**
     * Sets the picture-area height from the aspect ratio in bimg. Example: a ratio of 0.75 with a
     * width of 1000 px gives a height of 750. With no usable ratio, the height falls back to 185
     * dp.
     */
    private void updateHeight() {
        float ratio = getRatio(mNewsTemplate.bimg);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mImageLayout.getLayoutParams();
        if (ratio > 0) {
            // Before the first layout getWidth() is 0, so the width is estimated as the screen
            // width minus the picture area's left and right margins.
            int width = getWidth();
            if (width <= 0) {
                int left = layoutParams.leftMargin;
                int right = layoutParams.rightMargin;
                width = DensityUtil.getScreenWidth(getContext()) - left - right;
            }
            layoutParams.height = (int) (width * ratio);
        } else {
            layoutParams.height = DensityUtil.dip2px(getContext(), 185.0F);
        }
        mImageLayout.setLayoutParams(layoutParams);
    }

    /**
     * Returns height divided by width taken from the URL, or -1 when no size is found. It first
     * looks for a path segment of the form W_H: in "/img/400_300/a.jpg", "400_300" gives 300/400 =
     * 0.75. bimg must be non-null because split is called on it directly.
     */
    private float getRatio(String bimg) {
        float ratio = -1f;
        String[] parts = bimg.split("/");
        for (String part : parts) {
            // A segment that splits in two but has non-numeric halves throws
            // NumberFormatException, which is swallowed so the search moves on to the next
            // segment.
            String[] sizes = part.split("_");
            if (sizes != null && sizes.length == 2) {
                try {
                    int w = Integer.parseInt(sizes[0]);
                    int h = Integer.parseInt(sizes[1]);
                    // Zero or negative sizes are skipped rather than returned, which also avoids
                    // dividing by zero.
                    if (w > 0 && h > 0) {
                        ratio = (float) (h * 1.0 / w);
                        return ratio;
                    }
                } catch (Exception e) {
                }
            }
        }
        // Fallback when no path segment matched: a query parameter such as size=640x480 gives
        // 480/640 = 0.75.
        Uri uri = Uri.parse(bimg);
        String size = uri.getQueryParameter("size");
        if (!TextUtils.isEmpty(size)) {
            String[] sizes = size.trim().split("x");
            if (sizes != null && sizes.length == 2) {
                try {
                    int w = Integer.parseInt(sizes[0]);
                    int h = Integer.parseInt(sizes[1]);
                    if (w > 0 && h > 0) {
                        ratio = (float) (h * 1.0 / w);
                        return ratio;
                    }
                } catch (Exception e) {
                }
            }
        }
        return ratio;
    }

    /**
     * Checks the favourite state one second later on the async job thread. The captured news lets
     * checkFavouriteState tell whether the card was rebound in the meantime.
     */
    private void checkFavouriteStateDelayed(final TemplateNews news) {
        AsyncDataJobThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkFavouriteState(news);
            }
        }, 1000);
    }

    /**
     * Asks the host, through the login callback, whether this item is a favourite, and refreshes
     * the card when the answer disagrees with the favourite icon's selected state. Without a login
     * callback nothing is checked.
     */
    final void checkFavouriteState(final TemplateNews news) {
        LoginCallback5 loginCallback = SdkParams.getLoginCallback();
        if (loginCallback == null) {
            return;
        }
        Bundle bundle = NewsBundleUtils.toBundle(news);
        loginCallback.onSuccessWithCheck(bundle, new CheckResultCallback() {
            @Override
            public void onGetCheckResult(final Bundle bundle, boolean isFavorited) {
                // 收藏状态与界面不一致时刷新
                isFavorited = (mFavorite.isSelected() == isFavorited);
                // From here on, isFavorited means "the selected state already matches the host's
                // answer". Example: the icon is selected and the host answers true, which gives
                // true, so no refresh happens.
                if (mNewsTemplate != null && !isFavorited) {
                    // The refresh applies only when the card still shows the item that was
                    // checked.
                    if (news == mNewsTemplate) {
                        if (DEBUG) {
                            SdkLogger.debug(TAG, "Favorited " + mNewsTemplate.t);
                        }
                        // Posted to mHandler so the refresh runs on the handler's looper.
                        // mNewsTemplate has static type TemplateNews, so this calls the private
                        // refresh(TemplateNews) overload, not the public one.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refresh(mNewsTemplate);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public TemplateBase getTemplate() {
        return mNewsTemplate;
    }

    /**
     * Installs the click listeners. It is called on every public refresh, and setOnClickListener
     * replaces the earlier listener rather than adding one. The listeners read mNewsTemplate when
     * clicked, not when installed.
     */
    private void initClick() {
        // 内容区域
        if (mRoot != null) {
            mRoot.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    jumpNewsDetail();
                }
            });
        }

        // 图片区域
        if (mImageA != null) {
            mImageA.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    jumpNewsDetail();
                }
            });
        }

        // GIF 播放按钮
        if (mGifPlayBtn != null) {
            // The play button starts the GIF download on any network type, unlike the automatic
            // path in updateGifState.
            mGifPlayBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadGif(mNewsTemplate.sgif);
                }
            });
        }

        // 点赞区域
        if (mActionLikes != null) {
            mActionLikes.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shares the 500 ms throttle with jumpNewsDetail and the dislike handler, so a
                    // like right after a detail tap is ignored.
                    if (isClickTooFast()) {
                        return;
                    }
                    // A stored 1 means the item is already liked, so a second like does nothing. A
                    // stored 2 (already disliked) shows a hint instead.
                    if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 1) {
                        return;
                    }
                    if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 2) {
                        showToast(getContext().getString(StringResIds.newssdk_hint_cai_clicked));
                        return;
                    }
                    mActionLikesImage.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_up_selected_night
                            : DrawableResources2.newssdk_hand_up_selected);
                    mActionLikesNum.setTextColor(getResources().getColor(sceneTheme == ThemeType.Newssdk_NightTheme ? ColorResIds.likes_bury_num_night
                            : ColorResIds.likes_bury_num));
                    // Records the liked state under uniqueid, so later refresh and theme passes
                    // pick the selected icon and highlight colour.
                    ReactionCountStore.saveZanState(mNewsTemplate.uniqueid, 0, 1);
                    mDoType = 1;
                    // The new count is zan_num plus one, with an empty value counted as 0: "12"
                    // becomes 13. It is written back to the template and cached so a rebuilt card
                    // shows it too.
                    final int likeNum = (TextUtils.isEmpty(mNewsTemplate.zan_num) ? 0 : Integer.parseInt(mNewsTemplate.zan_num)) + mDoType;
                    mActionLikesNum.setText(TextFormatter.formatCount(getContext(), likeNum));
                    mNewsTemplate.zan_num = String.valueOf(likeNum);
                    TemplateMemoryCache.remember(mNewsTemplate);

                    // Any pending icon message is cleared first, so at most one is queued. One
                    // second later NewsHandler sets the selected like icon again.
                    mHandler.removeMessages(ZAN_CAI_STATUS);
                    Message msg = mHandler.obtainMessage(ZAN_CAI_STATUS);
                    mHandler.sendMessageDelayed(msg, 1000);
                    mActionLikesNum.startAnimation(animation);
                    mLikesAddOne.startAnimation(animation);
                }
            });
        }

        // 点踩
        if (mActionBury != null) {
            mActionBury.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isClickTooFast()) {
                        return;
                    }
                    // Mirror of the like handler: a stored 1 shows the already-liked hint, and a
                    // stored 2 does nothing.
                    if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 1) {
                        showToast(getContext().getString(StringResIds.newssdk_hint_zan_clicked));
                        return;
                    }
                    if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 2) {
                        return;
                    }
                    mActionBuryImage.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_down_selected_night
                            : DrawableResources2.newssdk_hand_down_selected);
                    ReactionCountStore.saveZanState(mNewsTemplate.uniqueid, 0, 2);
                    mActionBuryNum.setTextColor(getResources().getColor(sceneTheme == ThemeType.Newssdk_NightTheme ? ColorResIds.likes_bury_num_night
                            : ColorResIds.likes_bury_num));

                    mDoType = -1;
                    // mDoType is -1 here, so subtracting it adds one: cai_num "5" becomes 6, which
                    // is written back and cached.
                    final int caiNum = (TextUtils.isEmpty(mNewsTemplate.cai_num) ? 0 : Integer.parseInt(mNewsTemplate.cai_num)) - mDoType;
                    mActionBuryNum.setText(TextFormatter.formatCount(getContext(), caiNum));

                    mNewsTemplate.cai_num = String.valueOf(caiNum);
                    TemplateMemoryCache.remember(mNewsTemplate);

                    mActionBuryNum.startAnimation(animation);
                    mBuryAddOne.startAnimation(animation);

                    // A dislike always ends with a hint toast, subject to the two-second toast
                    // throttle.
                    showToast(getContext().getString(StringResIds.newssdk_hint_cai_clicked));
                }
            });
        }

        if (mActionComment != null) {
            mActionComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comment taps open the detail page unless the count is exactly "0";
                    // jumpNewsDetail applies its own throttle.
                    if ("0".equals(mNewsTemplate.cmt_num)) {
                        return;
                    }
                    jumpNewsDetail();
                }
            });
        }

        // 收藏
        if (mFavoriteLayout != null) {
            mFavoriteLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNewsTemplate == null) {
                        return;
                    }
                    // The icon's selected flag flips at once as local UI state. The drawable
                    // changes only after the store is updated.
                    mFavorite.setSelected(!mFavorite.isSelected());
                    // setStatus is the target state: true (favourite) unless the store already
                    // holds 1 for this rawurl. Example: a stored 0 gives true, so the item is
                    // saved as a favourite and the success toast shows.
                    final boolean setStatus = ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) != 1;

                    LoginCallback5 callback = SdkParams.getLoginCallback();

                    // Without a login callback, the favourite is saved locally at once. With one,
                    // saving waits for the host's answer, and a failure shows the login-failed
                    // toast without touching the store.
                    if (callback == null) {
                        ReactionCountStore.saveLikeCount(getContext(), mNewsTemplate.rawurl, setStatus);
                        if (setStatus) {
                            showToast(getContext().getString(StringResIds.newssdk_toast_favor_success));
                        } else {
                            showToast(getContext().getString(StringResIds.newssdk_toast_unfavor_success));
                        }
                        mFavorite.setImageResource(!setStatus ? DrawableResources2.newssdk_favorite_normal
                                : sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night
                                : DrawableResources2.newssdk_favorite_pressed);
                    } else {
                        // The template is captured so the callback stores the state for the item
                        // that was tapped, even if the card is rebound before the answer arrives.
                        final TemplateNews news = mNewsTemplate;
                        callback.onSuccess(NewsBundleUtils.toBundle(news), new DefaultCallback() {
                            @Override
                            public void callback(boolean success) {
                                if (success) {
                                    ReactionCountStore.saveLikeCount(getContext(), news.rawurl, setStatus);
                                    if (setStatus) {
                                        showToast(getContext().getString(StringResIds.newssdk_toast_favor_success));
                                    } else {
                                        showToast(getContext().getString(StringResIds.newssdk_toast_unfavor_success));
                                    }
                                    mFavorite.setImageResource(!setStatus ? DrawableResources2.newssdk_favorite_normal
                                            : sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night
                                            : DrawableResources2.newssdk_favorite_pressed);
                                } else {
                                    showToast(getContext().getString(StringResIds.newssdk_toast_login_failed));
                                }
                            }
                        });
                    }
                }
            });
        }

        // 转发
        if (mActionRepostLayout != null) {
            mActionRepostLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNewsTemplate != null) {
                        // Passes the clicked view and the bound template to SdkParams.shareNews.
                        SdkParams.shareNews(getContext(), v, mNewsTemplate);
                    }
                }
            });
        }
    }

    /**
     * Marks the item as read (native_text_style 1), caches it and recolours the title before
     * opening the detail page, so the title shows the read colour afterwards. The click report
     * then carries an extra parameter for a picture-detail tap.
     */
    final void jumpNewsDetail() {
        if (isClickTooFast()) {
            return;
        }
        if (mNewsTemplate == null) {
            return;
        }
        mNewsTemplate.native_text_style = 1;
        TemplateMemoryCache.remember(mNewsTemplate);
        updateText();
        updateTextColor(sceneTheme);
        // 跳转详情页
        ActionJump.actionJumpUrlByTemplate(getContext(), mNewsTemplate);
        ReportManager2.reportNewsClickInternal(getContext(), mNewsTemplate, "&ext=pic_detail_click");
    }

    /**
     * Lighter rebind used after resume and after a favourite mismatch. It updates icons, text,
     * colours and counts from stored state, but not the listeners, picture, height or GIF.
     */
    private void refresh(TemplateNews newsTemplate) {
        if (mActionLikesImage != null) {
            if (ReactionCountStore.getZanCount(newsTemplate.uniqueid) == 1) {
                mActionLikesImage.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_up_selected_night
                        : DrawableResources2.newssdk_hand_up_selected);
            } else {
                mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
            }
        }

        if (mActionBuryImage != null) {
            if (ReactionCountStore.getZanCount(newsTemplate.uniqueid) == 2) {
                mActionBuryImage.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_down_selected_night
                        : DrawableResources2.newssdk_hand_down_selected);
            } else {
                mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            }
        }

        // The favourite icon changes only for stored values 1 and 0; any other value leaves the
        // current drawable.
        if (mFavorite != null && ReactionCountStore.getLikeCount(newsTemplate.rawurl) == 1) {
            mFavorite.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night
                    : DrawableResources2.newssdk_favorite_pressed);
        } else if (mFavorite != null && ReactionCountStore.getLikeCount(newsTemplate.rawurl) == 0) {
            mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
        }
        updateText();
        updateTextColor(sceneTheme);
        onThemeChanged();
        // updateZanCaiNum also starts a fresh status request, so every call here queries the
        // server counts again.
        updateZanCaiNum();
    }

    /**
     * Wall-clock time of the last toast shown, shared by all toasts from this card.
     */
    private long lastTime = 0;

    final void showToast(String showStr) {
        long current = System.currentTimeMillis();
        // Allows at most one toast per 2000 ms. Because of Math.abs, a clock set back by two
        // seconds or more also lets a toast through.
        if (Math.abs(current - lastTime) >= 2000) {
            lastTime = current;
            Toast toast = Toast.makeText(getContext(), showStr, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Sets the three action icons from stored state using plain drawables, then loads the picture.
     */
    private void updateImage() {
        if (mActionLikesImage != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 1) {
                mActionLikesImage.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_up_selected_night
                        : DrawableResources2.newssdk_hand_up_selected);
            } else {
                mActionLikesImage.setImageResource(DrawableResources2.newssdk_hand_up);
            }
        }

        if (mActionBuryImage != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 2) {
                mActionBuryImage.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_down_selected_night
                        : DrawableResources2.newssdk_hand_down_selected);
            } else {
                mActionBuryImage.setImageResource(DrawableResources2.newssdk_hand_down);
            }
        }

        if (mFavorite != null && ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) == 1) {
            mFavorite.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night
                    : DrawableResources2.newssdk_favorite_pressed);
        } else if (mFavorite != null && ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) == 0) {
            mFavorite.setImageResource(DrawableResources2.newssdk_favorite_normal);
        }

        if (mImageA != null && mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.i)) {
            // Only the first URL of the pipe-separated list is shown: "a.jpg|b.jpg" shows a.jpg.
            List<String> images = StringUtil.split(mNewsTemplate.i, "|");
            if (images.size() >= 1) {
                mImageUrl = images.get(0);
                // When i_doudi is non-empty, its first entry goes to displayDoudiImage together
                // with the picture. Otherwise the sized loader is used with the card's scene and
                // subscene.
                if (!TextUtils.isEmpty(mNewsTemplate.i_doudi)) {
                    List<String> doudis = StringUtil.split(mNewsTemplate.i_doudi, "|");
                    if (doudis.size() >= 1) {
                        NewsImageLoader.getInstance().displayDoudiImage(
                                images.get(0),
                                doudis.get(0),
                                mNewsTemplate,
                                mImageA,
                                ImageOptions.create(getContext(), mNewsTemplate.type),
                                null);
                    } else {
                        NewsImageLoader.getInstance().displayImageSized(images.get(0), mImageA,
                                ImageOptions.create(getContext(), mNewsTemplate.type), getTemplate().scene, getTemplate().subscene);
                    }

                } else {
                    NewsImageLoader.getInstance().displayImageSized(images.get(0), mImageA,
                            ImageOptions.create(getContext(), mNewsTemplate.type), getTemplate().scene, getTemplate().subscene);
                }
            }
        }
    }

    String mImageUrl;

    final void updateText() {
        if (mActionCommentNum != null) {
            // The comment count is written only when non-empty, so an empty value leaves the
            // previous text. Long.valueOf expects a plain integer string.
            if (!TextUtils.isEmpty(mNewsTemplate.cmt_num)) {
                mActionCommentNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(mNewsTemplate.cmt_num)));
            }
        }
        if (mTitle != null) {
            // The title is hidden when the template has none.
            if (mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.t)) {
                mTitle.setText(mNewsTemplate.t);
                mTitle.setVisibility(VISIBLE);
            } else {
                mTitle.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the cached counts first, then asks StatusLoader for current ones. A new listener
     * tagged with the current template is made on every call, so onStatus discards answers to
     * earlier requests once the card shows another item.
     */
    protected void updateZanCaiNum() {
        if (mActionLikesNum != null) {
            if (!TextUtils.isEmpty(mNewsTemplate.zan_num)) {
                mActionLikesNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(mNewsTemplate.zan_num)));
            }
        }
        if (mActionBuryNum != null) {
            if (!TextUtils.isEmpty(mNewsTemplate.cai_num)) {
                mActionBuryNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(mNewsTemplate.cai_num)));
            }
        }
        mWrapperStatusListener = new WrapperStatusListener();
        mWrapperStatusListener.mNews = mNewsTemplate;
        StatusLoader.loadStatus(getContext(), mNewsTemplate.rawurl, mWrapperStatusListener);
    }

    /**
     * Counts use the highlight colour when the matching reaction is stored (1 for likes, 2 for
     * dislikes). Otherwise they use the normal colour, overridden by the theme's second-level
     * colour when that is non-zero. The highlight choice reads the sceneTheme field, while the
     * theme argument picks the theme colours.
     */
    protected void updateTextColor(int theme) {
        if (mActionLikesNum != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 1) {
                mActionLikesNum.setTextColor(getResources().getColor(sceneTheme == ThemeType.Newssdk_NightTheme ? ColorResIds.likes_bury_num_night
                        : ColorResIds.likes_bury_num));
            } else {
                mActionLikesNum.setTextColor(getResources().getColor(ColorResIds.likes_bury_num_normal));
                int color = getThemeSecordLevelColor(getContext(), theme);
                if (color != 0) {
                    mActionLikesNum.setTextColor(color);
                }
            }
        }

        if (mActionBuryNum != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 2) {
                mActionBuryNum.setTextColor(getResources().getColor(sceneTheme == ThemeType.Newssdk_NightTheme ? ColorResIds.likes_bury_num_night
                        : ColorResIds.likes_bury_num));
            } else {
                mActionBuryNum.setTextColor(getResources().getColor(ColorResIds.likes_bury_num_normal));
                int color = getThemeSecordLevelColor(getContext(), theme);
                if (color != 0) {
                    mActionBuryNum.setTextColor(color);
                }
            }
        }

        // Style 0 gives the unread title colour and style 1 the read colour set by jumpNewsDetail;
        // other values leave the title colour unchanged. Both cases start from a fixed colour and
        // let a non-zero theme colour override it.
        switch (mNewsTemplate.native_text_style) {
            case 0:
                if (mTitle != null) {
                    if (!TextUtils.isEmpty(mNewsTemplate.t)) {
                        mTitle.setTextColor(Color.parseColor("#2c2c2c"));
                        int color = getThemeColor(getContext(), theme);
                        if (color != 0) {
                            mTitle.setTextColor(color);
                        }
                    }
                }
                break;
            case 1:
                if (mTitle != null) {
                    if (!TextUtils.isEmpty(mNewsTemplate.t)) {
                        mTitle.setTextColor(Color.parseColor("#878787"));
                        int color = getThemeReadedColor(getContext(), theme);
                        if (color != 0) {
                            mTitle.setTextColor(color);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reads one colour from the theme's typed array and recycles the array. It returns 0 when the
     * array can't be obtained, which callers treat as "keep the fixed colour".
     */
    private static int getThemeColor(Context context, int theme) {
        TypedArray arr = null;
        try {
            arr = context.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
        }
        if (arr == null) {
            return 0;
        }
        int commentColor = arr.getColor(StyleableRes.NewsSDKTheme_newssdk_common_font_color, 0x2c2c2c);
        arr.recycle();
        return commentColor;
    }

    /**
     * Same pattern, reading the colour for titles already read.
     */
    private static int getThemeReadedColor(Context context, int theme) {
        TypedArray arr = null;
        try {
            arr = context.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
        }
        if (arr == null) {
            return 0;
        }
        int commentColor = arr.getColor(StyleableRes.NewsSDKTheme_newssdk_common_font_color_hasread, 0x2c2c2c);
        arr.recycle();
        return commentColor;
    }

    /**
     * Public variant that reads the second-level colour used by the counters; 0 again means
     * unavailable.
     */
    public static int getThemeSecordLevelColor(Context context, int theme) {
        TypedArray arr = null;
        try {
            arr = context.getResources().obtainTypedArray(theme);
        } catch (Exception e) {
        }
        if (arr == null) {
            return 0;
        }
        int commentColor = arr.getColor(StyleableRes.NewsSDKTheme_newssdk_common_font_color_second_level, 0x979797);
        arr.recycle();
        return commentColor;
    }

    /**
     * Applies server counts only when exactly one status item arrives. If both counts are "0", the
     * template's own numbers are shown instead. Otherwise the server values are shown, written
     * into the template and cached. Colours are refreshed in both cases.
     */
    final void updateZanCaiStatues(List<StatusItem> list) {
        if (list.size() == 1) {
            if (list.get(0).likes.equals("0") && list.get(0).dislikes.equals("0")) {
                if (!TextUtils.isEmpty(mNewsTemplate.zan_num)) {
                    mActionLikesNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(mNewsTemplate.zan_num)));
                }
                if (!TextUtils.isEmpty(mNewsTemplate.cai_num)) {
                    mActionBuryNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(mNewsTemplate.cai_num)));
                }
            } else {
                mActionLikesNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(list.get(0).likes)));
                mActionBuryNum.setText(TextFormatter.formatCount(getContext(), Long.valueOf(list.get(0).dislikes)));
                mNewsTemplate.zan_num = list.get(0).likes;
                mNewsTemplate.cai_num = list.get(0).dislikes;
                TemplateMemoryCache.remember(mNewsTemplate);
            }
            updateTextColor(sceneTheme);
        }
    }

    /**
     * The initial listener has no mNews, so its staleness check would accept any result;
     * updateZanCaiNum replaces it before this class makes any request.
     */
    protected WrapperStatusListener mWrapperStatusListener = new WrapperStatusListener();

    // 赞踩状态回调
    class WrapperStatusListener implements StatusListener {
        /**
         * The template the request was made for, compared with the current binding when the result
         * arrives.
         */
        TemplateNews mNews;

        @Override
        public void onStatus(BaseRequest3 request, final List<StatusItem> list) {
            // 更新自己赞、踩数量
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mNews != null && mNews != mNewsTemplate) {
                        return;
                    }
                    updateZanCaiStatues(list);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) SdkLogger.debug(TAG, "onResume " + (mNewsTemplate != null ? mNewsTemplate.t : " unknown"));
        if (mNewsTemplate != null) {
            checkFavouriteState(mNewsTemplate);
            refresh(mNewsTemplate);
        }
        if (mGifView != null) {
            mGifView.setPaused(false);
        }
    }

    @Override
    public void onPause() {
        // Pauses playback; the GIF view is kept so onResume can continue it.
        if (DEBUG) SdkLogger.debug(TAG, "onPause " + (mNewsTemplate != null ? mNewsTemplate.t : " unknown"));
        if (mGifView != null) {
            mGifView.setPaused(true);
        }
    }

    @Override
    public void onDestroy() {
        if (mGifView != null) {
            mGifView.setPaused(true);
            mGifView.reset();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTimer() {
    }

    @Override
    public void onFocus(boolean bFocused) {
    }

    @Override
    protected boolean needViewStatusSync() {
        return true;
    }

    @Override
    public void onThemeChanged() {
        // Text and colours are updated first, so they change even when the theme array can't be
        // read and the method returns early, leaving the icons as they were.
        updateText();
        updateTextColor(sceneTheme);

        Drawable likesImg = null;
        Drawable buryImg = null;
        Drawable commitImg = null;
        Drawable shareImg = null;
        Drawable favoriteImg = null;
        int num_bgColor = 0;

        TypedArray arr = null;
        try {
            arr = getResources().obtainTypedArray(sceneTheme);
        } catch (Exception e) {
        }
        if (arr == null) {
            return;
        }
        // Theme drawables are used only for unselected states. Selected like, dislike and
        // favourite icons come from fixed resources chosen for the day or night theme.
        likesImg = arr.getDrawable(StyleableRes.NewsSDKTheme_newssdk_likes_normal_white);
        buryImg = arr.getDrawable(StyleableRes.NewsSDKTheme_newssdk_bury_normal_white);
        commitImg = arr.getDrawable(StyleableRes.NewsSDKTheme_newssdk_icon_comment_white);
        shareImg = arr.getDrawable(StyleableRes.NewsSDKTheme_newssdk_icon_share_normal_white);
        favoriteImg = arr.getDrawable(StyleableRes.NewsSDKTheme_newssdk_favorite_normal_white);

        // The comment-count colour falls back to 0x979797 when the theme lacks the attribute.
        num_bgColor = arr.getColor(StyleableRes.NewsSDKTheme_newssdk_common_font_color_second_level, 0x979797);
        // Recycled only after every value is read, since a recycled array can't be read again.
        arr.recycle();

        if (mActionLikesImage != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 1) {
                mActionLikesImage.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_up_selected_night
                        : DrawableResources2.newssdk_hand_up_selected);
            } else {
                mActionLikesImage.setImageDrawable(likesImg);
            }
        }

        if (mActionBuryImage != null) {
            if (ReactionCountStore.getZanCount(mNewsTemplate.uniqueid) == 2) {
                mActionBuryImage.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_hand_down_selected_night
                        : DrawableResources2.newssdk_hand_down_selected);
            } else {
                mActionBuryImage.setImageDrawable(buryImg);
            }
        }

        if (mFavorite != null && ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) == 1) {
            mFavorite.setImageResource(sceneTheme == ThemeType.Newssdk_NightTheme ? DrawableResources2.newssdk_favorite_pressed_night
                    : DrawableResources2.newssdk_favorite_pressed);
        } else if (mFavorite != null && ReactionCountStore.getLikeCount(mNewsTemplate.rawurl) == 0) {
            mFavorite.setImageDrawable(favoriteImg);
        }

        if (mActionCommentNum != null) {
            mActionCommentNum.setTextColor(num_bgColor);
        }
        if (mActionCommentImage != null) {
            mActionCommentImage.setImageDrawable(commitImg);
        }

        if (mActionRepost != null) {
            mActionRepost.setImageDrawable(shareImg);
        }
    }

    @Override
    public void onImageEnableChange(boolean isEnable) {
        // Reloads the first picture through the sized loader, without the i_doudi path, then
        // reapplies the GIF rule so switching image mode shows or hides the animation.
        if (mImageA != null && mNewsTemplate != null && !TextUtils.isEmpty(mNewsTemplate.i)) {
            List<String> images = StringUtil.split(mNewsTemplate.i, "|");
            if (images.size() >= 1) {
                NewsImageLoader.getInstance().displayImageSized(images.get(0), mImageA,
                        ImageOptions.create(getContext(), mNewsTemplate.type), mNewsTemplate.scene, mNewsTemplate.subscene);
            }
        }
        updateGifState();
    }

    /**
     * Returns true when less than mClickInterval ms have passed since the last accepted click.
     * Only accepted clicks update mLastClick, so rapid tapping can't keep extending the block.
     * Example: a click at 1000 is accepted, one at 1300 is rejected, and one at 1500 is accepted.
     * uptimeMillis is unaffected by wall-clock changes.
     */
    final boolean isClickTooFast() {
        long time = SystemClock.uptimeMillis();
        if ((Math.abs(time - mLastClick)) < mClickInterval) {
            return true;
        } else {
            mLastClick = time;
            return false;
        }
    }
}
