/*
 * Drives the bottom bar of a news detail page: back, comment input, comment count badge, favorite
 * and share buttons. The views are wired in initViews once the layout is inflated. bindNews must
 * then supply the news id, because the CommentStore counts and the favorite calls are keyed on it.
 * Tapping the input opens a CommentDialog whose callback is bound to this bar, and posts go
 * through sendComment, which checks the input and then runs a CommentSendTask. Favorite state
 * starts from the local like count, may be corrected by an SDK query answered through handleMsg,
 * and is flipped by toggleFavorite.
 */
package com.qihoo360.newssdk.comment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.event.CommentEvent;
import com.qihoo360.newssdk.view.WaveFrameLayout;
import com.qihoo360.newssdk.view.detail.scroll.ColorUtil;

import unnamed.SdkConfig;
import unnamed.CommentDialog;
import unnamed.CommentDialogCallback;
import unnamed.InfoPageCheckListener2;
import unnamed.CommentSendTask;
import unnamed.CommentCountTask2;
import unnamed.CommentDoneListener;
import unnamed.LikeData;
import unnamed.UrlConfig;
import unnamed.LoginCallback5;
import unnamed.ReportManager2;
import unnamed.NewsStats;
import unnamed.CommentStore;
import unnamed.CountFormatter;
import unnamed.DisplayUtil;
import unnamed.NewsBundleUtils;
import unnamed.NetUtil;
import unnamed.TaskUtil;
import unnamed.WeakHandler2;
import unnamed.MessageListener;
import unnamed.Drawables;
import unnamed.ViewIds;
import unnamed.Strings;

/**
 * Acts as its own click listener for the favorite button and the comment input, and as the
 * MessageListener of its WeakHandler2, receiving messages in handleMsg.
 */
public class InfoPageCommentBar2 extends FrameLayout implements View.OnClickListener, MessageListener {

    //评论内容主布局
    private View contentLayout;

    //评论数
    private TextView commentNumText;

    //返回按钮
    private WaveFrameLayout backLayout;
    private ImageView backIcon;

    //评论布局
    private WaveFrameLayout commentLayout;
    private ImageView commentIcon;

    //收藏
    private WaveFrameLayout favoriteLayout;
    private ImageView favoriteIcon;

    //分享
    private WaveFrameLayout shareLayout;
    private ImageView shareIcon;

    //输入框
    private TextView commentText;

    //输入框显示的layout
    private View commentView;

    //夜间模式
    private boolean nightMode;
    //分割线
    private View divider;

    /**
     * Created in initViews with this bar as listener, so messages sent through it reach handleMsg.
     */
    private WeakHandler2 handler;

    /**
     * The only message id handleMsg acts on, here 241; its arg1 carries the favorite count, and a
     * value above zero means favorited.
     */
    private final int msgFavorite = 240 + 1;

    public String commentCountText = "0";

    //评论弹窗
    private CommentDialog commentDialog;

    private String uniqueId;
    private String newsId;
    private String newsUrl;
    private LikeData newsData;

    //评论完成回调
    private CommentDoneListener commentDoneListener;
    //评论是否可以输入
    private boolean commentForbidden;

    /**
     * Kept so sendComment can refuse a new post while one is still pending or running, and so
     * onDetachedFromWindow can cancel it.
     */
    private AsyncTask<String, String, Object> sendCommentTask;
    private int displayWidth;

    /** The "from" of a posted comment: "0" while this page has none of its own yet. */
    public String flag = "0";

    // For the comment post, count and favorite tasks.
    public static String getNewsId(InfoPageCommentBar2 bar) { return bar.newsId; }
    public static String getNewsUrl(InfoPageCommentBar2 bar) { return bar.newsUrl; }
    public static LikeData getNewsData(InfoPageCommentBar2 bar) { return bar.newsData; }
    public static CommentDialog getCommentDialog(InfoPageCommentBar2 bar) { return bar.commentDialog; }
    public static CommentDoneListener getCommentDoneListener(InfoPageCommentBar2 bar) { return bar.commentDoneListener; }
    public static Activity getActivityOf(InfoPageCommentBar2 bar, Context context) { return bar.findActivity(context); }
    public static WeakHandler2 getHandler(InfoPageCommentBar2 bar) { return bar.handler; }
    /**
     * Goes through the private sendComment, so any post made this way gets the same network, empty
     * and length checks.
     */
    public static void sendCommentFor(InfoPageCommentBar2 bar, Activity activity, String text) { bar.sendComment(activity, text); }

    public InfoPageCommentBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoPageCommentBar2(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // Skipped in layout previews, where isInEditMode is true, so the preview does not look up
        // children or call SdkConfig and DisplayUtil.
        if (!isInEditMode()) {
            initViews();
        }
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels any comment post or count load still running once the bar leaves its window.
        TaskUtil.cancelTasks(true, sendCommentTask, loadCountTask);
        super.onDetachedFromWindow();
    }

    /**
     * Requires the inflated layout to contain every id looked up here; a missing WaveFrameLayout
     * would throw when its click listener is set.
     */
    private void initViews() {
        contentLayout = findViewById(ViewIds.cbar_content_layout);
        divider = findViewById(ViewIds.cbar_divider);
        commentNumText = (TextView) findViewById(ViewIds.cbar_comment_num_tv);
        backLayout = (WaveFrameLayout) findViewById(ViewIds.cbar_back_layout);
        backLayout.setOnClickListener(this);
        backIcon = (ImageView) findViewById(ViewIds.cbar_back_iv);
        commentLayout = (WaveFrameLayout) findViewById(ViewIds.cbar_comment_layout);
        commentLayout.setOnClickListener(this);
        commentIcon = (ImageView) findViewById(ViewIds.cbar_comment_iv);
        favoriteLayout = (WaveFrameLayout) findViewById(ViewIds.cbar_favorite_layout);
        favoriteLayout.setOnClickListener(this);
        favoriteIcon = (ImageView) findViewById(ViewIds.cbar_favorite_iv);
        shareLayout = (WaveFrameLayout) findViewById(ViewIds.cbar_share_layout);
        shareLayout.setOnClickListener(this);
        shareIcon = (ImageView) findViewById(ViewIds.cbar_share_iv);
        displayWidth = DisplayUtil.getScreenWidth(getContext());
        commentText = (TextView) findViewById(ViewIds.cbar_comment_tv);
        commentText.setOnClickListener(this);
        commentView = findViewById(ViewIds.cbar_comment_layout);
        handler = new WeakHandler2(this);

        // The favorite button is shown only while the SDK has favorites turned on.
        if (!SdkConfig.isFavoriteEnabled()) {
            favoriteLayout.setVisibility(View.GONE);
        } else {
            favoriteLayout.setVisibility(View.VISIBLE);
        }
        // Share is hidden only when both in-app and system sharing are off; otherwise the layout's
        // own visibility stays.
        if (!SdkConfig.isShareEnabled() && !SdkConfig.isSystemShareEnabled()) {
            shareLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Changes only the favorite icon, share icon and input, not the back or comment layouts,
     * before the frame itself; the null checks let it run before initViews has set the fields.
     */
    public void setEnabled(boolean isEnabled) {
        if (favoriteIcon != null) {
            favoriteIcon.setEnabled(isEnabled);
        }
        if (shareIcon != null) {
            shareIcon.setEnabled(isEnabled);
        }

        if (commentText != null) {
            commentText.setEnabled(isEnabled);
        }
        super.setEnabled(isEnabled);
    }

    /**
     * Only ever raises the badge: with 5 stored and 3 shown it shows 5, with 2 stored and 3 shown
     * it keeps 3. Nothing happens until bindNews has set newsId.
     */
    public void refreshCommentNum() {
        if (!TextUtils.isEmpty(newsId)) {
            int count = CommentStore.getCommentCount(newsId);
            int oldcount = getCommentNum();
            if (count > oldcount) {
                setCommentNum(count);
            }
        }
    }

    public void setCommentDoneListener(CommentDoneListener commentL) {
        this.commentDoneListener = commentL;
    }

    public void setCommentNum(int count) {
        // A count of zero or below clears and hides the badge, and getCommentNum then reads the
        // empty text as 0.
        if (count > 0) {
            commentNumText.setVisibility(View.VISIBLE);
            String countStr = CountFormatter.format(getContext(), count);
            commentNumText.setText(countStr);
        } else {
            commentNumText.setText("");
            commentNumText.setVisibility(View.GONE);
        }
        // The event carries the raw count even when the badge is hidden, and is sent only after
        // setUniqueId.
        if (!TextUtils.isEmpty(uniqueId)) {
            CommentEvent.sendEvent(uniqueId, count);
        }
    }

    public void showCommentDialog() {
        //显示评论弹窗
        if (commentDialog == null) {
            commentDialog = new CommentDialog(findActivity(getContext()));
            commentDialog.setCommentCallback(new CommentDialogCallback(this));
        }
        commentDialog.show();
        commentDialog.setNightMode(nightMode);
    }

    //查找当前view所在的activity
    private Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            View view = this;
            while (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof View) {
                    Context tmpContext = ((View) parent).getContext();
                    if (tmpContext != null) {
                        if (tmpContext instanceof Activity) {
                            return (Activity) tmpContext;
                        }
                    }
                    view = (View) parent;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Parses the badge text, so any text that is not a plain integer, including the empty text set
     * for zero, gives 0.
     */
    public int getCommentNum() {
        int commentCount = 0;
        try {
            commentCount = Integer.valueOf(commentNumText.getText().toString());
        } catch (Exception igoeR) {
        }
        return commentCount;
    }

    /**
     * Like the back and share setters below, a non-null listener replaces the one initViews
     * installed, and null keeps the current one.
     */
    public void setCommentBtnClickL(OnClickListener onCommentBtnL) {
        if (onCommentBtnL != null) {
            commentLayout.setOnClickListener(onCommentBtnL);
        }
    }

    public void setOnBackClick(OnClickListener onbackClickL) {
        if (onbackClickL != null) {
            backLayout.setOnClickListener(onbackClickL);
        }
    }

    public void setOnShareClick(OnClickListener onshareClickL) {
        if (onshareClickL != null) {
            shareLayout.setOnClickListener(onshareClickL);
        }
    }

    /**
     * The local like count sets the icon at once. When a favorites handler exists, the icon stays
     * disabled until handleMsg applies its answer.
     */
    public void bindNews(String nId, String nUrl, LikeData nBean) {
        newsId = nId;
        newsUrl = nUrl;
        //用户是否喜欢过该新闻
        int like = 0;
        // Any positive local like count means the user has favorited this news.
        int localLike = CommentStore.getLikeCount(newsId);
        if (localLike > 0) {
            like = 1;
        }
        favoriteIcon.setSelected(like > 0);

        newsData = nBean;
        //获取当前的喜欢状态
        LoginCallback5 oauth = SdkConfig.getSdkSettings();
        // Without SDK settings the local state stands and the icon stays enabled.
        if (oauth != null) {
            // Disabled while the remote query is pending so the user cannot toggle it; handleMsg
            // enables it again.
            favoriteIcon.setEnabled(false);
            oauth.queryFavorite(NewsBundleUtils.toBundle(newsData),
                    new InfoPageCheckListener2(this));
        }
    }

    /**
     * Unlike the other setters this also accepts null, and any call removes the default tap that
     * opens the comment dialog.
     */
    public void setInputOnclick(OnClickListener l) {
        commentText.setOnClickListener(l);
    }

    public void setNightMode(boolean nightMode1) {
        nightMode = nightMode1;
        // ColorUtil arrays are indexed 0 for day and 1 for night.
        int res = nightMode ? 1 : 0;
        contentLayout.setBackgroundColor(ColorUtil.G6[res]);
        commentText.setTextColor(ColorUtil.G2[res]);
        divider.setBackgroundColor(ColorUtil.G7_2[res]);
        commentNumText.setTextColor(ColorUtil.G5[res]);
        if (nightMode) {
            commentNumText.setBackgroundResource(Drawables.newssdk_rect_red_bg_night2);
            commentText.setBackgroundResource(Drawables.common_gray_btn_bg_night);
            commentIcon.setImageResource(Drawables.feed_detail_column_comment_night);
            // The favorite icon follows the selection at the time of this call, so a later
            // selection change must update the image itself, as toggleFavorite and handleMsg do.
            if (favoriteIcon.isSelected()) {
                favoriteIcon.setImageResource(Drawables.feed_detail_column_collected_night);
            } else {
                favoriteIcon.setImageResource(Drawables.feed_detail_column_collect_night);
            }
            shareIcon.setImageResource(Drawables.feed_detail_column_share_night);
            backIcon.setImageResource(Drawables.common_blackback_night);
        } else {
            commentNumText.setBackgroundResource(Drawables.newssdk_rect_red_bg2);
            commentText.setBackgroundResource(Drawables.common_gray_btn_bg);
            commentIcon.setImageResource(Drawables.feed_detail_column_comment_day);
            if (favoriteIcon.isSelected()) {
                favoriteIcon.setImageResource(Drawables.feed_detail_column_collected_day);
            } else {
                favoriteIcon.setImageResource(Drawables.feed_detail_column_collect_day);
            }
            shareIcon.setImageResource(Drawables.feed_detail_column_share_day);
            backIcon.setImageResource(Drawables.common_blackback_day);
        }
        backLayout.updateUIByNight(nightMode);
        commentLayout.updateUIByNight(nightMode);
        favoriteLayout.updateUIByNight(nightMode);
        shareLayout.updateUIByNight(nightMode);
        nightMode = nightMode1;
    }

    /**
     * Only the favorite button and the input are handled here; back and share do nothing unless a
     * listener is set. Any exception is swallowed.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ViewIds.cbar_favorite_layout) {
                toggleFavorite();
            } else if (v.getId() == ViewIds.cbar_comment_tv) {
                showCommentDialog();
            }
        } catch (Exception igore) {
        }
    }

    /**
     * Checks run in order: network, empty text, then more than 200 characters (201 is rejected,
     * 200 passes). Each rejection shows a toast.
     */
    private void sendComment(Activity activity, String content) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            Toast.makeText(getContext(), getResources().getString(Strings.tip_comment_nonet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), getResources().getString(Strings.tip_inputnone), Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.length() > 200) {
            Toast.makeText(getContext(), getResources().getString(Strings.tip_comment_overlength), Toast.LENGTH_SHORT).show();
            return;
        }
        // A task that is still pending or running makes this post be dropped without a message; a
        // new task starts only when none exists or the last has FINISHED.
        if (!(sendCommentTask == null) && !(sendCommentTask.getStatus() == AsyncTask.Status.FINISHED)) {
            //上一个任务未完成
        } else {
            sendCommentTask = new CommentSendTask(this, activity, content);
            sendCommentTask.execute("");
        }
    }

    public void loadCommentNum() {

        // The previous count task is cancelled first, so only the latest request can run.
        TaskUtil.cancelTasks(true, loadCountTask);
        Context context = getContext();
        loadCountTask = new CommentCountTask2(this, context);
        loadCountTask.execute("");
    }

    private AsyncTask<String, Integer, Integer> loadCountTask;

    /**
     * Flips the selection first, then writes 0 or 1 to the local store, tells the SDK, and
     * reports. Unfavoriting plays the pulse animation and favoriting plays the star.
     */
    public void toggleFavorite() {
        try {
            LoginCallback5 oauth = SdkConfig.getSdkSettings();
            if (favoriteIcon.isSelected()) {
                //取消收藏
                favoriteIcon.setSelected(false);

                playCollectAnimation();
                CommentStore.setLikeCount(newsId, 0);
                if (oauth != null && newsData != null) {
                    oauth.removeFavorite(NewsBundleUtils.toBundle(newsData));
                }
                // Only a video (type 1) that has a news item is reported when unfavoriting.
                if (newsData != null && newsData.type == 1 && newsData.news != null) {
                    //如果是视频，上报事件
                    String ext = (TextUtils.isEmpty(newsData.news.a) ? "" : "&a=" + newsData.news.a) + (TextUtils.isEmpty(newsData.news.c) ? "" : "&c=" + newsData.news.c) + (TextUtils.isEmpty(newsData.news.s) ? "" : "&s=" + newsData.news.s) + (TextUtils.isEmpty(newsData.news.source) ? "" : "&source=" + newsData.news.source) + "&ext=" + newsData.news.gzh;
                    ReportManager2.reportClickEvent(getContext(), newsData.news.scene, newsData.news.subscene, newsData.news.referScene, newsData.news.referSubscene, newsData.news.stype, "collect_c", "detail", UrlConfig.getSrvC2Url(), newsData.news.u, ext);
                }
            } else {
                //收藏
                favoriteIcon.setSelected(true);
                showFavoriteStar();
                CommentStore.setLikeCount(newsId, 1);
                if (oauth != null && newsData != null) {
                    // Missing title, image and url are filled from the share data before adding.
                    // newsData is changed in place, so later bundles carry these values too.
                    if (commentDoneListener != null && commentDoneListener.getShareNewsData() != null) {
                        if (TextUtils.isEmpty(newsData.title)) {
                            newsData.title = commentDoneListener.getShareNewsData().title;
                        }
                        if (newsData.image == null) {
                            newsData.image = commentDoneListener.getShareNewsData().imageUrl;
                        }
                        if (newsData.url == null) {
                            newsData.url = commentDoneListener.getShareNewsData().url;
                        }
                        // type 1 is a video, the share data's "video".
                        if (newsData.type == 0 && "video".equals(commentDoneListener.getShareNewsData().type)) {
                            newsData.type = 1;
                        }
                    }
                    oauth.addFavorite(NewsBundleUtils.toBundle(newsData));
                }
                // A collect report is sent for every favorite that has a news item, and videos
                // also get the click event below.
                if (newsData != null && newsData.news != null) {
                    //上报
                    NewsStats.reportCollect(getContext(), newsData.news);
                    if (newsData.type == 1) {
                        //如果是视频，上报事件
                        String ext = (TextUtils.isEmpty(newsData.news.a) ? "" : "&a=" + newsData.news.a) + (TextUtils.isEmpty(newsData.news.c) ? "" : "&c=" + newsData.news.c) + (TextUtils.isEmpty(newsData.news.s) ? "" : "&s=" + newsData.news.s) + (TextUtils.isEmpty(newsData.news.source) ? "" : "&source=" + newsData.news.source) + "&ext=" + newsData.news.gzh;
                        ReportManager2.reportClickEvent(getContext(), newsData.news.scene, newsData.news.subscene, newsData.news.referScene, newsData.news.referSubscene, newsData.news.stype, "collect", "detail", UrlConfig.getSrvC2Url(), newsData.news.u, ext);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the star drawable for the current mode and starts it when it is a frame animation.
     */
    private void showFavoriteStar() {
        favoriteIcon.setImageResource(-1);
        if (nightMode) {
            favoriteIcon.setImageResource(Drawables.favorite_star_night);
        } else {
            favoriteIcon.setImageResource(Drawables.favorite_star_day);
        }
        Drawable drawable = favoriteIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Shows the unfavorited icon and pulses it from scale 1 to 1.15 and back over 240 ms at a
     * constant rate.
     */
    private void playCollectAnimation() {
        if (nightMode) {
            favoriteIcon.setImageResource(Drawables.feed_detail_column_collect_night);
        } else {
            favoriteIcon.setImageResource(Drawables.feed_detail_column_collect_day);
        }
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.15f,
                1.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.15f,
                1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(favoriteIcon, scaleXHolder,
                scaleYHolder);
        animator.setDuration(240);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setCommentForBidden(boolean isForbidden) {
        commentForbidden = isForbidden;
        // INVISIBLE rather than GONE keeps the space these views take, so the other buttons do not
        // move.
        if (commentForbidden) {
            commentLayout.setVisibility(INVISIBLE);
            commentText.setVisibility(INVISIBLE);
        } else {
            commentLayout.setVisibility(VISIBLE);
            commentText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Stores arg1 itself as the like count, so a remote count replaces the local 0 or 1. It
        // then sets the selection and plays the star or the pulse to match.
        if (msg != null && msg.what == msgFavorite) {
            favoriteIcon.setEnabled(true);
            boolean like = msg.arg1 > 0;
            CommentStore.setLikeCount(newsId, msg.arg1);
            favoriteIcon.setSelected(like);
            postInvalidate();
            if (like) {
                showFavoriteStar();
            } else {
                playCollectAnimation();
            }
        }
    }
}
