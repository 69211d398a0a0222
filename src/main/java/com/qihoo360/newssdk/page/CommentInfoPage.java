/*
 * Shows a screen of comments for a news item in one of two modes chosen by loadType: 0 shows one
 * comment as a list header with its replies and a like button, and any other value shows a
 * pull-refreshable comment list. launch packs all parameters into a Bundle. onCreate reads scene
 * data and theme, wraps the layout in a drag-to-dismiss container, then runs initView, initData
 * and updateTheme in that order. initData parses the extras, picks the mode, creates the adapter
 * and starts page loading through loadNext. Loading and posting each run on an AsyncTask, and a
 * new one starts only when the previous one is missing or finished. Comments passed to saveToCache
 * are collected in cacheList and written out in onDestroy.
 */
package com.qihoo360.newssdk.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.comment.CommentListView;
import com.qihoo360.newssdk.comment.InfoCommentItemView;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.ui.common.CommonTitleBar;
import com.qihoo360.newssdk.ui.photowall.DragRightDownLayout;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AnimResIds;
import unnamed.BackgroundInfo;
import unnamed.BackgroundManager;
import unnamed.Comment;
import unnamed.CommentApi;
import unnamed.CommentCacheUtil;
import unnamed.CommentInputDialog;
import unnamed.CommentListResponse;
import unnamed.CommentOperationDialog;
import unnamed.ColorResIds;
import unnamed.DrawableResources2;
import unnamed.LayoutIds2;
import unnamed.NetworkUtils3;
import unnamed.NewsBundleUtils;
import unnamed.NewsSdkResourceIds;
import unnamed.OnLoadNextPageListener;
import unnamed.OnListScrollListener;
import unnamed.OnRefreshListener;
import unnamed.OnSendClickListener;
import unnamed.OnZanAddListener;
import unnamed.ResourceIds3;
import unnamed.SceneConfig;
import unnamed.ScrollFinishListener;
import unnamed.SdkParams;
import unnamed.StringResources;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;
import unnamed.ViewModeRegistry;

public class CommentInfoPage extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnListScrollListener,
		OnLoadNextPageListener, OnRefreshListener, ThemeChangeListener4 {

    /**
     * These keys are written by launch and read back in initData, so both sides must use the same
     * constants.
     */
    private static final String EXTRA_KEY_COMMENT_INFO_LOADTYPE = "comment_info_page_loadtype";

    private static final String EXTRA_KEY_COMMENT_INFO_RAWURL = "comment_info_page_rawurl";
    private static final String EXTRA_KEY_COMMENT_INFO_TITLE = "comment_info_page_title";
    private static final String EXTRA_KEY_COMMENT_INFO_RPTID = "comment_info_page_rptid";
    private static final String EXTRA_KEY_COMMENT_INFO_COMMENT_DATA = "comment_info_page_comment_data";
    private static final String EXTRA_KEY_COMMENT_INFO_INPUTTYPE = "comment_info_page_input_outtype";

    /**
     * The comment and template are stored as JSON strings and skipped when null. sceneCommData
     * must not be null, because toJsonString is called on it unconditionally.
     */
    public static void launch(Activity context, int loadType, Comment data, String rawUrl, String rptid, boolean autoInputOut,
                              SceneConfig sceneCommData, TemplateBase template, String title) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_KEY_COMMENT_INFO_LOADTYPE, loadType);
        extras.putString(EXTRA_KEY_COMMENT_INFO_RAWURL, rawUrl);
        extras.putString(EXTRA_KEY_COMMENT_INFO_TITLE,title);
        extras.putString(EXTRA_KEY_COMMENT_INFO_RPTID, rptid);
        if (data != null) {
            extras.putString(EXTRA_KEY_COMMENT_INFO_COMMENT_DATA, data.getJson().toString());
        }
        if (template != null) {
            extras.putString("extra_key_initial_template", template.toJsonString());
        }
        extras.putBoolean(EXTRA_KEY_COMMENT_INFO_INPUTTYPE, autoInputOut);
        extras.putString("extra_key_scene_comm_data", sceneCommData.toJsonString());
        ActionJump.actionJumpCommentInfoPage(context, extras);
    }

    CommentListView mListView;
    /**
     * Created in showParentComment (detail mode) or in initData (list mode). It stays null in
     * detail mode when no comment data was passed, which is why notifyDataSetChanged and onScroll
     * check it.
     */
    CommentInfoPage$CommentAdapter mAdapter;
    Comment mInfoCommentData;
    CommentInputDialog mInputDailog;
    private AsyncTask<String, CommentListResponse, Object> loadCommentTask;
    private CommonTitleBar mTitleBar;
    TextView mZanBtn;
    SceneConfig sceneCommData;
    /**
     * Newest first, because saveToCache inserts at index 0. It stays null until the first
     * saveToCache call.
     */
    List<Comment> cacheList;
    InfoCommentItemView parentView;
    String rawUrl;
    String rptid;
    TemplateBase mTemplate;
    int mTheme;
    String cacheId;
    boolean hasCheckCache;
    boolean needSaveCache;
    /**
     * Set by tapping a reply in detail mode, read by the send listener, and cleared when the input
     * dialog is dismissed.
     */
    Comment childCommentToReply;//回复楼层的评论
    int loadType;//0:评论详情
    private View mRootView;
    private TextView mHintText;
    private TextView mTypeTipV;
    /**
     * Adapter index of the row whose text the floating tip last showed. onScroll compares against
     * it to hide the tip when scrolling back up.
     */
    private int typeTipPosition;
    private AsyncTask<String, String, Object> sendTask;
    private DragRightDownLayout rootContainer;
    String title;
    int pageNum = 1;
    private final int num = 5;
    /**
     * Overwritten in initData with a different label for each mode.
     */
    String tipRefresh = "最新评论";
    String tipHot = "热门评论";
    private final String tipNoNet = "网络不给力";
    private final String tipNoComments = "暂无评论";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(getIntent());
        mTemplate = ActivityParamUtil.getTemplateWithIntent(getIntent());

        // Both checks can match. In that case the fullscreen flag is just set a second time, which
        // has no further effect.
        if (sceneCommData!=null && ViewModeRegistry.isForceShowOnTop(sceneCommData.scene, sceneCommData.subscene)) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            lp.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        if (sceneCommData!=null && ViewModeRegistry.isForceShowFullscreen(sceneCommData.scene, sceneCommData.subscene)) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        // mTheme is a resource id for a typed array that initData and updateTheme read colours
        // from. Scene 0, subscene 0 is used when no scene data came with the intent.
        if (sceneCommData != null) {
            mTheme = ThemeManager2.getThemeResId(sceneCommData.scene, sceneCommData.subscene);
        } else {
            mTheme = ThemeManager2.getThemeResId(0, 0);
        }
        // Window setup failures are ignored so the page still opens.
        try {
            getWindow().setFormat(PixelFormat.TRANSPARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } catch (Exception e) {
        }
        mRootView = View.inflate(this, LayoutIds2.newssdk_activity_commentlist, null);
        // The inflated layout is wrapped so it can be dragged away. When a drag ends with
        // scrollDisappear true, the activity finishes with no exit animation.
        rootContainer = new DragRightDownLayout(this);
        rootContainer.addView(mRootView);
        rootContainer.setDirectionEnabled(true, false);
        rootContainer.setChangeListener(new ScrollFinishListener() {
            public void onScrollFinish(boolean scrollDisappear) {
                if (scrollDisappear) {
                    CommentInfoPage.this.finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
        setContentView(rootContainer);
        // initView must run first, because initData and updateTheme use the views it looks up
        // (mListView, mZanBtn, mTypeTipV, mTitleBar, mHintText).
        initView();
        initData();
        updateTheme(mTheme);
    }

    @Override
    protected void onResume() {
        // Refreshes rows when the page comes back to the front, for example after returning from a
        // detail page launched from this one.
        notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Posted comments are only persisted when saveToCache ran at least once during this page's
        // life.
        if (needSaveCache) {
            CommentCacheUtil.saveComments(this, cacheId, cacheList);
        }
        super.onDestroy();
    }

    private void initView() {
        mTitleBar = (CommonTitleBar) findViewById(ResourceIds3.commentlist_title_bar);
        mTitleBar.getRootView().setBackgroundColor(Color.WHITE);
        mTitleBar.setLeftButton(getResources().getDrawable(DrawableResources2.newssdk_back_button_image_detail));
        mTitleBar.setLeftButtonOnClickListener(this);
        mTitleBar.getSolidTextView().setTextColor(getResources().getColor(ColorResIds.common_titlebar_solidtext));
        mTitleBar.getSolidTextView().setTextSize(17);

        // A placeholder title; initData sets the final title for each mode.
        mTitleBar.setSolidTextView(getResources().getString(StringResources.comment_info));
        mTitleBar.setRightButtonVisible(false);
        mTitleBar.hideDividers();

        initCommentBar();

        mListView = (CommentListView) CommentInfoPage.this.findViewById(ResourceIds3.commentlist_refreshlist);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadNextPageListener(this);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnInterceptScrollListener(this);
        mTypeTipV = (TextView) CommentInfoPage.this.findViewById(ResourceIds3.commentlist_typetip);
    }

    private void initCommentBar() {
        mHintText = (TextView) findViewById(ResourceIds3.commentlist_inputhinttext);
        mHintText.setHintTextColor(getResources().getColor(ColorResIds.news_comment_inputhint));
        mHintText.setOnClickListener(this);

        mZanBtn = (TextView) findViewById(ResourceIds3.commentlist_zanbtn);
        mZanBtn.setOnClickListener(this);

        // Without login support the whole bottom bar is hidden, so neither the input hint nor the
        // like button can be tapped.
        if (!SdkParams.isSupportLogin()) {
            View bottomView = findViewById(ResourceIds3.commentlist_bottombar);
            bottomView.setVisibility(View.GONE);
        }
    }

    private void initData() {
		// Any exception during setup returns early, which also skips the final loadNext, so no
		// comments are loaded in that case.
		try {
			Bundle extras = ActivityParamUtil.getExtrasWithIntent(getIntent());
	        if (extras != null) {
	            // A missing key defaults to 0, which means detail mode.
	            loadType = extras.getInt(EXTRA_KEY_COMMENT_INFO_LOADTYPE, 0);
	            rawUrl = extras.getString(EXTRA_KEY_COMMENT_INFO_RAWURL);
	            title = extras.getString(EXTRA_KEY_COMMENT_INFO_TITLE);
	            rptid = extras.getString(EXTRA_KEY_COMMENT_INFO_RPTID);
				String data = extras.getString(EXTRA_KEY_COMMENT_INFO_COMMENT_DATA);
				if (!TextUtils.isEmpty(data)) {
					mInfoCommentData = Comment.parse(new JSONObject(data));
				}
	        }
			// Theme colours fall back to the resource defaults when the typed array is null.
			TypedArray ta = getResources().obtainTypedArray(mTheme);
	        if (loadType == 0) {//详情
	            // Detail mode: the passed comment becomes a header, pull-to-refresh is off and the
	            // like button is shown.
	            showParentComment(mInfoCommentData);
	            mListView.setPullRefreshEnable(false);
	            mZanBtn.setVisibility(View.VISIBLE);
	            int defaultBg = getResources().getColor(ColorResIds.news_comment_bg_gray);
	            if (ta != null) {
	                defaultBg = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_comment_info_bg, 0xf3f4f5);
	            }
	            mListView.setBackgroundColor(defaultBg);
	            mTypeTipV.setBackgroundColor(defaultBg);
				tipRefresh = "全部评论";
	            mTitleBar.setSolidTextView(getResources().getString(StringResources.comment_info));
	        } else {
	            mZanBtn.setVisibility(View.GONE);
	            mListView.setPullRefreshEnable(true);
	            mTitleBar.setSolidTextView("");
	            int defaultBg = getResources().getColor(ColorResIds.news_comment_bg);
	            if (ta != null) {
	                defaultBg = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_comment_info_adapter_bg, 0xffffff);
	            }
	            mListView.setBackgroundColor(defaultBg);
	            mTypeTipV.setBackgroundColor(defaultBg);
				tipRefresh = "最新评论";
	            // The list mode has no header comment, so its adapter is set here (showParentComment sets the detail's).
	            mAdapter = new CommentInfoPage$CommentAdapter(this);
	            mListView.setAdapter(mAdapter);
	        }
	        if (ta != null) {
	            ta.recycle();
	        }
	        // Opening the input automatically also requires login support. The dialog is posted
	        // with a 100 ms delay rather than shown directly inside onCreate.
	        boolean autoInputOut = getIntent().getExtras().getBoolean(EXTRA_KEY_COMMENT_INFO_INPUTTYPE);
	        if (autoInputOut && SdkParams.isSupportLogin()) {
	            mHintText.postDelayed(new Runnable() {
	                public void run() {
	                    showInputDialog();
	                }
	            }, 100);
	        }
		} catch (Exception e) {
			return;
		}
        // Reached only when setup finished without an exception. It loads the first page.
        loadNext();
    }

    /**
     * The dialog is built once and reused. Its theme is applied again on every show, so a theme
     * change between opens is picked up.
     */
    final void showInputDialog() {
        if (mInputDailog == null) {
            Activity activity = getActivity(CommentInfoPage.this);
            mInputDailog = new CommentInputDialog(activity);
            mInputDailog.setSendListener(new OnSendClickListener() {
                public void onSendClick(EditText inputEditText, String content) {
                    // Nothing is sent unless the login check passes. A null target posts a
                    // top-level comment; otherwise the text replies to the tapped reply.
                    if (CommentApi.checkLoginAndPrompt(CommentInfoPage.this, true, inputEditText)) {
                        if (childCommentToReply != null) {
                            sendComment(childCommentToReply, content);
                        } else {
                            sendComment(null, content);
                        }
                    }
                }
            });
            // Clearing the reply target on dismiss makes the next open post a top-level comment
            // unless another reply is tapped first.
            mInputDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    childCommentToReply = null;
                }
            });
        }
        mInputDailog.show();
        if (mTheme == ThemeManager2.nightTheme) {
            mInputDailog.applyTheme(true);
        } else {
            mInputDailog.applyTheme(false);
        }
    }

    /**
     * Returns the context itself when it is an Activity. Otherwise it walks up the parent chain
     * from mListView until a parent's context is an Activity, and returns null if none is found.
     */
    private Activity getActivity(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            View view = mListView;
            while (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof View) {
                    Context context2 = ((View) parent).getContext();
                    if (context2 != null && context2 instanceof Activity) {
                        activity = (Activity) context2;
                        break;
                    }
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        }
        return activity;
    }

    /**
     * A null comment adds no header and creates no adapter. The header holds the parent comment
     * (up to 200 lines) and a 1-pixel divider, and it is added before setAdapter, which older
     * Android ListView versions require.
     */
    private void showParentComment(Comment commentData) {
        if (commentData != null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setBackgroundResource(ColorResIds.white);
            layout.setOrientation(LinearLayout.VERTICAL);

            parentView = InfoCommentItemView.inflate(this);
            parentView.setContentMaxline(200);
            parentView.setVisibility(View.VISIBLE);
            parentView.setIsParentMode(true);
            parentView.bind(rawUrl, rptid, commentData, mTheme, sceneCommData);
            // A like given on the header comment also marks the bottom like button as selected,
            // keeping the two in step.
            parentView.setZanListener(new OnZanAddListener() {
                public void onZanAdd() {
                    mZanBtn.setSelected(true);
                }
            });
            mZanBtn.setSelected(parentView.isZanSelected());
            layout.addView(parentView);

            View divider = new View(this);
            divider.setBackgroundColor(Color.parseColor("#e7e7e7"));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(p);
            layout.addView(divider);

            if (mTheme == ThemeManager2.nightTheme) {
                layout.setBackgroundColor(Color.parseColor("#252525"));
                parentView.setBackgroundColor(Color.parseColor("#252525"));
                divider.setBackgroundColor(Color.parseColor("#19ffffff"));
            }
            mListView.addHeaderView(layout);
            mAdapter = new CommentInfoPage$CommentAdapter(this);
            mListView.setAdapter(mAdapter);
        }
    }

    private void loadNext() {
        // An AsyncTask instance can only be executed once, so each load needs a new task. Calls
        // made while a load is still running are ignored.
        if (loadCommentTask == null || loadCommentTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadCommentTask = new CommentInfoPage$6(this);
            loadCommentTask.execute("");
        }
    }
    final void notifyDataSetChanged() {
        if (mListView != null) {
            mListView.requestLayout();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The empty prompt for show is
     * only set when the list has no header, meaning list mode or detail mode without a parent
     * comment.
     */
    final void setEmptyShow(final boolean show) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (show) {
                    // With a header present (detail mode with a parent comment), show has no
                    // effect.
                    if (mListView.getHeaderViewsCount() == 0) {
                        mListView.setEmptySelectable(false);
                        mListView.showPullRefresh();
                        mListView.setEmptyText(getResources().getString(StringResources.empty_subcomments));
                    }
                } else {
                    mListView.setEmptySelectable(true);
                    mListView.setEmptyText(getResources().getString(StringResources.empty_noitem));
                }
            }
        });
    }

    final void showInitLoading() {
        findViewById(ResourceIds3.commentlist_loading).setVisibility(View.VISIBLE);
    }

    final void closeInitLoading() {
        findViewById(ResourceIds3.commentlist_loading).setVisibility(View.GONE);
    }

    /**
     * Checks run in this order: network, empty text, length, then whether a send is already
     * running. For example, 201 characters shows the max-length toast, and a tap while a send is
     * in progress is dropped without a message.
     */
    final void sendComment(final Comment childToReplyData, String content) {
        if (!NetworkUtils3.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(StringResources.tip_comment_nonet), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, getResources().getString(StringResources.tip_inputnone), Toast.LENGTH_SHORT).show();
        } else if (content.length() > 200) {
            Toast.makeText(this, getResources().getString(StringResources.tip_comment_maxlength), Toast.LENGTH_SHORT).show();
        } else if (sendTask == null || sendTask.getStatus() == AsyncTask.Status.FINISHED) {
            final String img;
            // img is "1" only when the template's mapped news type is 1, and "0" otherwise,
            // including when there is no template.
            if (mTemplate != null && NewsBundleUtils.mapNewsType(mTemplate.type) == 1) {
                img = "1";
            } else {
                img = "0";
            }
            sendTask = new CommentInfoPage$8(this, childToReplyData, content, img);
            sendTask.execute("");
        }
    }

    /**
     * Null is ignored. Each saved comment goes to the front and sets needSaveCache, so onDestroy
     * writes the list out.
     */
    final void saveToCache(Comment commentData) {
        if (commentData != null) {
            if (cacheList == null) {
                cacheList = new ArrayList<Comment>();
            }
            cacheList.add(0, commentData);
            needSaveCache = true;
        }
    }

    @Override
    public void onRefresh() {
        AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(this, AnimResIds.newssdk_activity_bottom_out);
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        animation.setAnimationListener(new CommentInfoPage$9(this));
        rootContainer.startAnimation(animation);
    }

    @Override
    public void onLoadNextPage() {
        loadNext();
    }

    public void onClick(View v) {
        // Taps that arrive too soon after the last accepted one are dropped. Exceptions in the
        // handlers are swallowed.
        if (!isClickTooFast()) {
            try {
                if (v.getId() == ResourceIds3.common_titlebar_left_backimg) {
                    finish();
                } else if (v.getId() == ResourceIds3.commentlist_zanbtn) {
                    if (mZanBtn.isSelected()) {
                        Toast.makeText(this, getResources().getString(StringResources.comment_zanguo), Toast.LENGTH_SHORT).show();
                    } else {
                        mZanBtn.setSelected(true);
                        if (parentView != null) {
                            parentView.addZan();
                        }
                    }
                } else if (v.getId() == ResourceIds3.commentlist_inputhinttext) {
                    showInputDialog();
                    // Resets the hint, since an earlier reply tap may have left the reply-to-user
                    // text in the reused dialog.
                    mInputDailog.setHintText("写评论...");
                }
            } catch (Exception e) {
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isClickTooFast()) {
            try {
                // Subtracts the header count to turn the list position into an adapter index.
                // Tapping the header gives a negative index, and any resulting exception is
                // swallowed below.
                Object item = mAdapter.getItem(position - mListView.getHeaderViewsCount());
                // Detail mode: tapping a reply makes it the reply target and opens the input with
                // its author's name as the hint.
                if (loadType == 0 && item != null && item instanceof Comment) {//二级楼层点击
                    if (SdkParams.isSupportLogin()) {
                        childCommentToReply = (Comment) item;
                        showInputDialog();
                        if (childCommentToReply.userInfo != null) {
                            mInputDailog.setHintText("回复 " + childCommentToReply.userInfo.getName() + ":");
                        }
                    }
                } else if (item != null && item instanceof Comment) {
                    Comment commentData = (Comment) item;
                    // List mode: a comment with no replies opens its detail page with the input
                    // already open, but only when login is supported or the row's text is
                    // truncated. A comment with replies always opens its detail page, without the
                    // input.
                    if (commentData.subNum == 0) {
                        if (SdkParams.isSupportLogin() || view != null && view instanceof InfoCommentItemView && ((InfoCommentItemView) view).isContentTruncated()) {
                            CommentInfoPage.launch(this, 0, commentData, rawUrl, rptid, true, sceneCommData, mTemplate, title);
                        }
                    } else {
                        CommentInfoPage.launch(this, 0, commentData, rawUrl, rptid, false, sceneCommData, mTemplate, title);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returning true consumes the long press, so no item click follows it. This holds even when
     * the item is not a Comment.
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Object item = mAdapter.getItem(position - mListView.getHeaderViewsCount());
            if (item != null && item instanceof Comment) {
                Comment commentData = (Comment) item;
                CommentOperationDialog dialog = new CommentOperationDialog(this);
                dialog.setComment(commentData);
                dialog.show();
            }
        } catch (Exception e) {
        }
        return true;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAdapter != null) {
            // Converts to an adapter index. For example, with one header and firstVisibleItem 0
            // the index is -1, so the header is on screen and the tip is hidden.
            int zeroBasedFirstVisibleItem = firstVisibleItem - mListView.getHeaderViewsCount();
            if (zeroBasedFirstVisibleItem < 0) {
                mTypeTipV.setVisibility(View.GONE);
            } else {
                // Scrolling back to or above the recorded tip row hides the tip. For example,
                // index 3 with typeTipPosition 5 hides it. The next block can show it again when
                // the top row has view type 1.
                if (zeroBasedFirstVisibleItem <= typeTipPosition) {
                    mTypeTipV.setVisibility(View.GONE);
                }
                // The text of the top row with view type 1 is pinned in the floating tip, and its
                // index is recorded for the check above.
                if (mAdapter.getItemViewType(zeroBasedFirstVisibleItem) == 1) {
                    Object adapterItem = mAdapter.getItem(zeroBasedFirstVisibleItem);
                    if (adapterItem != null) {
                        mTypeTipV.setVisibility(View.VISIBLE);
                        mTypeTipV.setText(adapterItem.toString());
                        typeTipPosition = zeroBasedFirstVisibleItem;
                    }
                }
            }
        }
    }

    private void updateTheme(int theme) {
        // The root background comes from the theme first. Transparent themes can then override it
        // with the scene's background info.
        TypedArray ta = getResources().obtainTypedArray(theme);
        if (ta == null) {
            mRootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        int backgroundcolor = ta.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_news_webview_root_bg, 0xffffff);
        ta.recycle();
        mRootView.setBackgroundColor(backgroundcolor);
        if (sceneCommData != null) {
            BackgroundInfo info = BackgroundManager.getBackground(sceneCommData.scene, sceneCommData.subscene);
            if ((theme == ThemeManager2.transparentTheme || theme == ThemeManager2.transparentBlueTheme) && info != null
                && !TextUtils.isEmpty(info.value)) {
                // Type 0 treats the value as a colour string. Type 1 treats it as an image file
                // path, which is decoded only if the file exists; any failure falls back to white.
                if (info.type == 0) {
                    mRootView.setBackgroundColor(Color.parseColor(info.value));
                }
                if (info.type == 1) {
                    try {
                        File file = new File(info.value);
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(info.value);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            mRootView.setBackgroundDrawable(bitmapDrawable);
                        }
                    } catch (Throwable e) {
                        mRootView.setBackgroundColor(Color.WHITE);
                    }
                }
            }
        }
        // The night theme uses dark dividers, bar and hint backgrounds. Every other theme uses the
        // light ones.
        if (theme == ThemeManager2.nightTheme) {
            findViewById(ResourceIds3.commentlist_divider).setBackgroundColor(Color.parseColor("#19ffffff"));
            findViewById(ResourceIds3.commentlist_divider1).setBackgroundColor(Color.parseColor("#19ffffff"));
            findViewById(ResourceIds3.commentlist_box).setBackgroundColor(getResources().getColor(ColorResIds.commentbar_bg_black));
            mHintText.setBackgroundResource(DrawableResources2.newssdk_hint_bg_black);
        } else {
            findViewById(ResourceIds3.commentlist_divider).setBackgroundColor(Color.parseColor("#c8c8c8"));
            findViewById(ResourceIds3.commentlist_divider1).setBackgroundColor(Color.parseColor("#e7e7e7"));
            findViewById(ResourceIds3.commentlist_box).
                    setBackgroundColor(getResources().getColor(ColorResIds.news_comment_bg));
            mHintText.setBackgroundResource(DrawableResources2.newssdk_hint_whitebg);
        }
        if (mTitleBar != null) {
            mTitleBar.applyTheme(theme);
        }
    }

	/**
	 * Debounce window, in milliseconds, used by isClickTooFast.
	 */
	private long mClickInterval = 500;
    private long mLastClick;

    /**
     * A rejected click does not update mLastClick, so rejected clicks do not extend the window.
     * For example, with an accepted click at 1000, a click at 1300 is rejected (300 < 500) and a
     * click at 1600 is accepted (600 since 1000).
     */
    private boolean isClickTooFast() {
        long now = SystemClock.uptimeMillis();
        if (Math.abs(now - mLastClick) < mClickInterval) {
            return true;
        }
        mLastClick = now;
        return false;
    }

    /**
     * The new theme is stored first so later dialog opens use it. It is then re-applied to the
     * page's root, bars and title.
     */
    public void onThemeChanged(int oldtheme, int newTheme) {
        mTheme = newTheme;
        updateTheme(newTheme);
    }

}
