/*
 * A bottom bar for a news detail page that shows a comment-input hint, a comment count, a
 * favourite toggle and a share button. After inflation, initViews finds the child views and
 * applies the SDK feature flags. bind stores the content id and url and sets the like state from
 * ReactionCountStore; if an SDK settings callback exists, it then queries the server-side
 * favourite state, and handleMsg applies the answer. Comments pass from the input dialog through
 * its send listener to sendComment, which validates the text and starts one CommentPostTask at a
 * time. Counts arrive through CommentCountTask or ReactionCountStore, and a stored count only ever
 * raises the displayed number.
 */
package com.qihoo360.newssdk.comment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.event.CommentEvent;

import unnamed.CommentCountTask;
import unnamed.CommentDoneListener;
import unnamed.CommentInputDialog;
import unnamed.CommentPostTask;
import unnamed.ColorResIds;
import unnamed.DensityUtil;
import unnamed.DrawableResources2;
import unnamed.InfoPageCheckListener;
import unnamed.InfoPageCommentSendListener;
import unnamed.LikeData;
import unnamed.LoginCallback5;
import unnamed.MessageListener;
import unnamed.NetworkUtils3;
import unnamed.NewsBundleUtils;
import unnamed.NewsStats;
import unnamed.ReactionCountStore;
import unnamed.ReportManager2;
import unnamed.ResourceIds3;
import unnamed.SdkParams;
import unnamed.StringResources;
import unnamed.TextFormatter;
import unnamed.ThemeManager2;
import unnamed.UiUtils;
import unnamed.UrlConfig;
import unnamed.WeakHandler2;

/**
 * The static accessors below let the helper task and listener classes reach private state and
 * methods. Most fields are null until onFinishInflate has run initViews, so the public methods
 * that touch views expect a fully inflated bar.
 */
public class InfoPageCommentBar extends FrameLayout implements View.OnClickListener, MessageListener {
    private View hintContainer;
    private TextView commentNumView;
    private ImageView commentIcon;
    private ImageView likeButton;// 收藏
    private ImageView shareButton;// 分享
    private TextView inputHintText;

    private String uniqueId;

    private AsyncTask<String, String, Object> sendTask;
    private AsyncTask<String, Integer, Integer> loadCountTask;
    private CommentInputDialog inputDialog;
    private boolean isBlackStyle;
    private int maxWidth;

    private CommentDoneListener commentDoneListener;
    private String contentId;//用于标识喜欢不喜欢---用id
    private String contentKey;// 用于标识喜欢不喜欢---用url
    private WeakHandler2 handler;
    /**
     * handleMsg ignores any message whose what differs from this value.
     */
    private final int messageWhat = 241;
    private LikeData itemData;
    /**
     * Holds "0" until markCommented sets it to "1"; nothing in this class sets it back.
     */
    public String flag = "0";//是否发表了评论。 0表示无，1表示有

    // Accessors for the comment tasks and listeners.
    public static WeakHandler2 getHandler(InfoPageCommentBar bar) { return bar.handler; }
    public static CommentDoneListener getCommentDoneListener(InfoPageCommentBar bar) { return bar.commentDoneListener; }
    /**
     * May return null when no Activity can be found from the context or the view's ancestors.
     */
    public static Activity getActivity(InfoPageCommentBar bar, Context context) { return bar.findActivity(context); }
    public static void sendCommentFor(InfoPageCommentBar bar, Activity activity, String text) { bar.sendComment(activity, text); }
    public static CommentInputDialog getInputDialog(InfoPageCommentBar bar) { return bar.inputDialog; }
    public static LikeData getItemData(InfoPageCommentBar bar) { return bar.itemData; }
    public static String getNewsId(InfoPageCommentBar bar) { return bar.contentId; }
    public static String getNewsUrl(InfoPageCommentBar bar) { return bar.contentKey; }

    public InfoPageCommentBar(Context context) {
        super(context);
    }

    public InfoPageCommentBar(Context context, AttributeSet attri) {
        super(context, attri);
    }

    @Override
    protected void onFinishInflate() {
        // In a layout editor preview initViews is skipped, so all view fields stay null;
        // setEnabled guards against that case.
        if (!isInEditMode()) {
            initViews();
        }
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hands both tasks to UiUtils.cancelTasks before detaching; sendTask is still null if no
        // comment was ever sent.
        UiUtils.cancelTasks(true, sendTask, loadCountTask);
        super.onDetachedFromWindow();
    }

    private void initViews() {
        hintContainer = this.findViewById(ResourceIds3.cbar_hintcontainer);
        commentNumView = (TextView) this.findViewById(ResourceIds3.cbar_commentnumV);
        commentIcon = (ImageView) this.findViewById(ResourceIds3.cbar_commenticon);
        likeButton = (ImageView) this.findViewById(ResourceIds3.cbar_likebtn);
        // Only the like button and the hint text are wired to onClick here; the share button and
        // comment icon get listeners only through setOnShareClick and setCommentBtnClickL.
        likeButton.setOnClickListener(this);
        shareButton = (ImageView) this.findViewById(ResourceIds3.cbar_sharebtn);

        maxWidth = DensityUtil.getScreenWidth(getContext());

        inputHintText = (TextView) this.findViewById(ResourceIds3.cbar_inputhinttext);
        inputHintText.setHintTextColor(getResources().getColor(ColorResIds.news_comment_inputhint));
        inputHintText.setOnClickListener(this);
        findViewById(ResourceIds3.cbar_cnumcontainer).setOnClickListener(this);

        // The handler is created only here, so getHandler returns null for a bar that has not
        // finished inflating.
        handler = new WeakHandler2(this);

        if (!SdkParams.isSupportFavourite()) {
            likeButton.setVisibility(View.GONE);
        } else {
            likeButton.setVisibility(View.VISIBLE);
        }
        // Share is hidden only when neither share version is supported, and this class never makes
        // it visible again.
        if (!SdkParams.isSupportShareV1() && !SdkParams.isSupportShareV2()) {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Dereferences child views, so call it only after inflation; applyTheme routes here. The black
     * style hides the divider, and the gray style shows it again.
     */
    public void setStyle(boolean isBlack) {
        isBlackStyle = isBlack;
        if (isBlack) {
            hintContainer.setBackgroundColor(getResources().getColor(ColorResIds.commentbar_bg_black));
            inputHintText.setBackgroundResource(DrawableResources2.newssdk_hint_bg_black);
            commentIcon.setImageResource(DrawableResources2.newssdk_icon_comment_w);
            likeButton.setImageResource(DrawableResources2.newssdk_collection_w_selector);
            shareButton.setImageResource(DrawableResources2.newssdk_icon_share_w);
            findViewById(ResourceIds3.cbar_divider).setVisibility(View.GONE);
        } else {
            inputHintText.setBackgroundResource(DrawableResources2.newssdk_hint_whitebg);
            commentIcon.setImageResource(DrawableResources2.newssdk_icon_reply);
            likeButton.setImageResource(DrawableResources2.newssdk_collection_b_selector);
            shareButton.setImageResource(DrawableResources2.newssdk_ic_videoshare);
            findViewById(ResourceIds3.cbar_divider).setVisibility(View.VISIBLE);
            hintContainer.setBackgroundColor(getResources().getColor(ColorResIds.commentbar_bg_gray));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each child is null-checked because setEnabled may run before onFinishInflate has
        // assigned them.
        if (likeButton != null) likeButton.setEnabled(enabled);
        if (shareButton != null) shareButton.setEnabled(enabled);
        if (inputHintText != null) inputHintText.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    public void refreshCommentNum() {
        if (!TextUtils.isEmpty(contentId)) {
            int countFromCpp = ReactionCountStore.getCommentCount(contentId);
            // Only raises the shown count: shown 12 with a stored 15 gives 15, while a stored 10
            // keeps 12.
            if (countFromCpp > getCommentNum()) {
                setCommentNum(countFromCpp);
            }
        }
    }

    public void setCommentDoneListener(CommentDoneListener commentL) {
        this.commentDoneListener = commentL;
    }

    public void setCommentNum(int commentNum) {
        // A count of zero or below clears and hides the label, and the event below still carries
        // that raw count.
        if (commentNum > 0) {
            commentNumView.setVisibility(View.VISIBLE);
            String countText = TextFormatter.formatCount(getContext(), commentNum);
            commentNumView.setText(countText);
        } else {
            commentNumView.setText("");
            commentNumView.setVisibility(View.GONE);
        }

        // CommentEvent is sent only after setUniqueId has supplied a non-empty id.
        if (!TextUtils.isEmpty(uniqueId)) {
            CommentEvent.sendEvent(uniqueId, commentNum);
        }

    }

    public void showInputDialog() {
        // The dialog is built once and reused; it needs an Activity, which findActivity may fail
        // to return.
        if (inputDialog == null) {
            inputDialog = new CommentInputDialog(findActivity(getContext()));// 注意这里需要传Activity类型的参数
            inputDialog.setSendListener(new InfoPageCommentSendListener(this));
        }
        inputDialog.show();
        inputDialog.applyTheme(isBlackStyle);
    }

    // 获取该View的上下文关联的activity
    private Activity findActivity(Context context) {
        // If the context is not itself an Activity, walks up the parent chain and returns the
        // first ancestor whose own context is an Activity. Example: a bar built with a
        // non-Activity context inside a layout attached to an Activity returns that Activity. The
        // result is null when no ancestor qualifies; context wrappers are not unwrapped.
        View viewTest = this;
        if (!(context instanceof Activity)) {
            while (viewTest != null) {
                ViewParent parent = viewTest.getParent();
                if (parent != null && parent instanceof View) {
                    Context tmpContext = ((View) parent).getContext();
                    if (tmpContext != null && tmpContext instanceof Activity) {
                        return (Activity) tmpContext;
                    } else {
                        viewTest = (View) parent;
                    }
                } else {
                    viewTest = null;
                }
            }
        } else {
            return (Activity) context;
        }
        return null;
    }

    public int getCommentNum() {
        int oldNum = 0;
        try {
            // Parses the visible label text, so the empty text set for zero, or any label
            // Integer.valueOf cannot parse, gives 0, and the larger-only checks then accept any
            // positive stored count.
            oldNum = Integer.valueOf(commentNumView.getText().toString());
        } catch (Exception e) {
        }
        return oldNum;
    }

    public void setCommentBtnClickL(OnClickListener onCommentBtnL) {
        if (onCommentBtnL != null) {
            commentIcon.setOnClickListener(onCommentBtnL);
        }
    }

    public void setOnShareClick(OnClickListener onshareClickL) {
        if (onshareClickL != null) {
            shareButton.setOnClickListener(onshareClickL);
        }
    }

    public void bind(String contentId, String url, LikeData data) {
        this.contentId = contentId;
        this.contentKey = url;
        // A stored like state above zero marks the button selected before the server answer
        // arrives.
        int count = ReactionCountStore.getLikeState(this.contentId);
        likeButton.setSelected(count > 0);
        this.itemData = data;
        // 此处请求服务器数据用于显示收藏状态区别
        LoginCallback5 call = SdkParams.getSdkSettings();
        if (call != null) {
            // The like button stays disabled until handleMsg receives the favourite result; with
            // no settings callback it stays enabled and shows only the local state.
            likeButton.setEnabled(false);
            call.queryFavorite(NewsBundleUtils.toBundle(this.itemData),
                    new InfoPageCheckListener(this));
        }
    }

    public void setInputOnclick(OnClickListener l) {
        // This replaces the listener set in initViews, so tapping the hint no longer opens the
        // input dialog through onClick.
        inputHintText.setOnClickListener(l);
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown by the like toggle or by opening the dialog is swallowed, so a
        // failed click does nothing.
        try {
            if (v.getId() == ResourceIds3.cbar_likebtn) {
                toggleLike();

            } else if (v.getId() == ResourceIds3.cbar_inputhinttext) {
                showInputDialog();
            }
        } catch (Exception e) {
        }
    }

    public void markCommented() {
        flag = "1";
    }

    private void sendComment(Activity activity, String trim) {
        // The checks run in order: network, then empty text, then length, and each failure shows
        // its own toast. Exactly 200 characters passes, while 201 is rejected.
        if (!NetworkUtils3.isNetworkAvailable(activity)) {
            Toast.makeText(getContext(), getResources().getString(StringResources.tip_comment_nonet), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(getContext(), getResources().getString(StringResources.tip_inputnone), Toast.LENGTH_SHORT).show();
            return;
        }

        if (trim.length() > 200) {
            Toast.makeText(getContext(), getResources().getString(StringResources.tip_comment_overlength), Toast.LENGTH_SHORT).show();
            return;
        }

        // At most one post runs at a time: a new send is silently dropped while the previous task
        // is pending or running.
        if (sendTask == null || sendTask.getStatus() == AsyncTask.Status.FINISHED) {
            sendTask = new CommentPostTask(this, activity, trim);
            sendTask.execute("");
        }
    }

    public void loadCommentNum() {
        // The previous count request is cancelled first, so only the latest task updates the
        // count.
        UiUtils.cancelTasks(true, loadCountTask);
        final Context context = getContext();
        loadCountTask = new CommentCountTask(this, context);
        loadCountTask.execute("");
    }

    public void toggleLike() {
        try {
            LoginCallback5 call = SdkParams.getSdkSettings();
            // The toggle flips the button, writes 0 or 1 to ReactionCountStore and mirrors the
            // change through the settings callback when both the callback and the item data exist.
            if (likeButton.isSelected()) {
                likeButton.setSelected(false);
                ReactionCountStore.setLikeState(contentId, 0);
                if (call != null && itemData != null) {// 应该加判空，下同
                    call.removeFavorite(NewsBundleUtils.toBundle(itemData));
                }
                // TODO 点击喜欢后续处理
                if (itemData != null && itemData.news != null) {
                    NewsStats.reportCancelCollect(getContext(), itemData.news);
                    // Video items also report an action whose extra query joins only the non-empty
                    // a, c, s and source values and then always appends ext. Example: a="x",
                    // s="y", c and source empty, gzh="g" gives "&a=x&s=y&ext=g".
                    if ("video".equals(itemData.type)) {
                        ReportManager2.reportAction(getContext(), itemData.news.scene, itemData.news.subscene, itemData.news.referScene, itemData.news.referSubscene, itemData.news.stype, "collect_c",
                                "detail", UrlConfig.getSrvC2Url(), itemData.news.u,
                                (TextUtils.isEmpty(itemData.news.a)
                                        ? ""
                                        : "&a=" + itemData.news.a)
                                        + (TextUtils.isEmpty(itemData.news.c)
                                        ? ""
                                        : "&c=" + itemData.news.c)
                                        + (TextUtils.isEmpty(itemData.news.s)
                                        ? ""
                                        : "&s=" + itemData.news.s)
                                        + (TextUtils.isEmpty(itemData.news.source)
                                        ? ""
                                        : "&source=" + itemData.news.source)
                                        + "&ext=" + itemData.news.gzh);
                    }
                }
            } else {
                likeButton.setSelected(true);
                ReactionCountStore.setLikeState(contentId, 1);
                if (call != null && itemData != null) {
                    call.addFavorite(NewsBundleUtils.toBundle(itemData));
                }
                // TODO 点击喜欢后续处理
                if (itemData != null && itemData.news != null) {
                    NewsStats.reportCollect(getContext(), itemData.news);
                    // This is the same video report as the unselect branch, but with the action
                    // name "collect" instead of "collect_c".
                    if ("video".equals(itemData.type)) {
                        ReportManager2.reportAction(getContext(), itemData.news.scene, itemData.news.subscene, itemData.news.referScene, itemData.news.referSubscene, itemData.news.stype, "collect",
                                "detail", UrlConfig.getSrvC2Url(), itemData.news.u,
                                (TextUtils.isEmpty(itemData.news.a)
                                        ? ""
                                        : "&a=" + itemData.news.a)
                                        + (TextUtils.isEmpty(itemData.news.c)
                                        ? ""
                                        : "&c=" + itemData.news.c)
                                        + (TextUtils.isEmpty(itemData.news.s)
                                        ? ""
                                        : "&s=" + itemData.news.s)
                                        + (TextUtils.isEmpty(itemData.news.source)
                                        ? ""
                                        : "&source=" + itemData.news.source)
                                        + "&ext=" + itemData.news.gzh);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void setUniqueId(String uniqueId) {
        // Without a non-empty id, setCommentNum sends no CommentEvent.
        this.uniqueId = uniqueId;
    }

    public void updateCommentNum() {
        // Works like refreshCommentNum, but it does not first check that contentId is non-empty.
        int countFromCpp = ReactionCountStore.getCommentCount(contentId);
        if (countFromCpp > getCommentNum()) {
            setCommentNum(countFromCpp);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg != null) {
            if (msg.what == messageWhat) {
                likeButton.setEnabled(true);
                // Any non-zero arg1 selects the button, and zero clears it; either result
                // re-enables it after bind disabled it.
                likeButton.setSelected(msg.arg1 == 0 ? false : true);
            }
        }
    }

    public void applyTheme(int currentTheme) {
        // Only the night theme selects the black style, and every other theme value gets the gray
        // style.
        if (currentTheme == ThemeManager2.nightTheme) {
            setStyle(true);
        } else {
            setStyle(false);
        }
    }

}
