package com.qihoo360.newssdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.newssdk.comment.InfoCommentItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Comment;
import unnamed.CommentApi;
import unnamed.CommentInputDialog;
import unnamed.CommentListResponse;
import unnamed.CommentResponse;
import unnamed.DensityUtil;
import unnamed.OnSendClickListener;
import unnamed.PosConfig;
import unnamed.SceneConfig;

/**
 * The replies of one comment, shown over a news detail page: the comment on top, its replies
 * below (loaded page by page), and a bar to write a reply.
 */
public class CommentInfoView extends LinearLayout {

    /** Events of the view; each page overrides the ones it needs. */
    public interface ActionListener {
        default void onRequestFinish(Object data) {
        }

        default void onFinish(int from) {
        }

        default void onReply(Comment baseComment, Comment replyComment) {
        }

        default void onClose() {
        }

        default void onScroll(boolean canScrollUp) {
        }
    }

    /** The fuller set of events of the comment list of the native detail page. */
    public interface CommentActionListener {
        default void onRefresh() {
        }

        default void onReplyTargetLinkClicked(Comment comment) {
        }

        default void onImageClicked(PosConfig pos, int adapterPosition, String source, int commentPosition, String sceneId,
                                    String docId, String url, String img, String bigImg) {
        }

        default void onScrollChange(int dy) {
        }

        default void onScrollChange(int dy, boolean hasReply) {
        }

        default void onBottomCommentClicked() {
        }

        default void onCommentDone(CommentResponse result) {
        }

        default void onUserImageClicked(Object user, View v, String source) {
        }
    }

    private static final int PAGE_SIZE = 10;

    private final TextView mTitle;
    private final TextView mClose;
    private final ListView mListView;
    private final TextView mInputHint;
    private final ReplyAdapter mAdapter = new ReplyAdapter();

    private ActionListener mActionListener;
    private CommentActionListener mCommentActionListener;

    private InfoCommentItemView mParentView;
    private Comment mComment;
    private String mUrl;
    private String mPageKey;
    private String mNewsTitle;
    private int mTheme;
    private SceneConfig mSceneConfig;
    private int mFrom;
    private int mPage = 1;
    private boolean mHasMore = true;
    private boolean mLoading;
    private int mRequestId;
    private boolean mNightMode;
    private int mLastFirstTop;
    private CommentInputDialog mInputDialog;

    public CommentInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = DensityUtil.dip2px(context, 12);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setText("评论详情");
        mTitle.setTextSize(16);
        titleBar.addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mClose = new TextView(context);
        mClose.setText("关闭");
        mClose.setTextSize(14);
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        titleBar.addView(mClose, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mListView = new ListView(context);
        mListView.setDividerHeight(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                int top = first == null ? 0 : first.getTop();
                if (mCommentActionListener != null && first != null) {
                    mCommentActionListener.onScrollChange(mLastFirstTop - top);
                    mCommentActionListener.onScrollChange(mLastFirstTop - top, mAdapter.getCount() > 0);
                }
                mLastFirstTop = top;
                if (mActionListener != null) {
                    mActionListener.onScroll(view.canScrollVertically(-1));
                }
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNext();
                }
            }
        });
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mInputHint = new TextView(context);
        mInputHint.setText("写评论...");
        mInputHint.setTextSize(14);
        mInputHint.setPadding(pad, pad, pad, pad);
        mInputHint.setTextColor(Color.parseColor("#999999"));
        mInputHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExternalMsgInput();
            }
        });
        addView(mInputHint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setAdapter(mAdapter);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setActionListener(CommentActionListener listener) {
        mCommentActionListener = listener;
    }

    /**
     * Shows a comment and loads its replies. pageKey and url (the news's raw address, as both detail
     * pages pass it third) identify the news the comment belongs to, as the comment API takes them.
     */
    public void setCommentInfo(int from, Comment comment, String pageKey, String url, int theme, SceneConfig sceneConfig,
                               boolean showInputBar, String newsTitle) {
        mFrom = from;
        mComment = comment;
        mUrl = url;
        mPageKey = pageKey;
        mTheme = theme;
        mSceneConfig = sceneConfig;
        mNewsTitle = newsTitle;
        mInputHint.setVisibility(showInputBar ? VISIBLE : GONE);
        if (mParentView != null) {
            mListView.removeHeaderView(mParentView);
        }
        mAdapter.clear();
        mPage = 1;
        mHasMore = true;
        mRequestId++;
        mLoading = false;
        if (comment != null) {
            mParentView = InfoCommentItemView.inflate(getContext());
            mParentView.setIsParentMode(true);
            mParentView.setContentMaxline(200);
            mParentView.bind(url, pageKey, comment, theme, sceneConfig);
            mParentView.applyNightMode(mNightMode);
            mListView.setAdapter(null);
            mListView.addHeaderView(mParentView);
            mListView.setAdapter(mAdapter);
        }
        loadNext();
    }

    private void loadNext() {
        if (mLoading || !mHasMore || mComment == null) {
            return;
        }
        mLoading = true;
        final int page = mPage;
        final int requestId = mRequestId;
        new AsyncTask<Void, Void, CommentListResponse>() {
            @Override
            protected CommentListResponse doInBackground(Void... params) {
                return CommentApi.listComments(getContext(), 1, mComment.id, mUrl, mPageKey, page, PAGE_SIZE);
            }

            @Override
            protected void onPostExecute(CommentListResponse result) {
                if (requestId != mRequestId) {
                    return;
                }
                mLoading = false;
                if (result != null && result.comments != null) {
                    mAdapter.addAll(result.comments);
                    mPage++;
                    mHasMore = result.next == 1;
                } else {
                    mHasMore = false;
                }
                if (mActionListener != null) {
                    mActionListener.onRequestFinish(result);
                }
            }
        }.execute();
    }

    /** Opens the input for a reply to the comment. */
    public void showExternalMsgInput() {
        Activity activity = findActivity();
        if (activity == null || mComment == null) {
            return;
        }
        if (mInputDialog == null) {
            mInputDialog = new CommentInputDialog(activity);
            mInputDialog.setSendListener(new OnSendClickListener() {
                @Override
                public void onSendClick(EditText editText, String msg) {
                    if (CommentApi.checkLoginAndPrompt(getContext(), true, editText)) {
                        sendReply(msg);
                    }
                }
            });
        }
        // Shown first: the dialog binds its views when it is first shown.
        mInputDialog.show();
        if (mComment.userInfo != null) {
            mInputDialog.setHintText("回复 " + mComment.userInfo.getDisplayName() + ":");
        }
        mInputDialog.applyTheme(mNightMode);
    }

    public void showInput() {
        showExternalMsgInput();
    }

    private void sendReply(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Activity activity = findActivity();
        new AsyncTask<Void, Void, CommentResponse>() {
            @Override
            protected CommentResponse doInBackground(Void... params) {
                return CommentApi.postComment(activity, mComment.id, mUrl, mPageKey, mComment.id, msg, "0", mNewsTitle);
            }

            @Override
            protected void onPostExecute(CommentResponse result) {
                if (result == null || result.errno != 0 || result.data == null) {
                    Toast.makeText(getContext(), result != null && !TextUtils.isEmpty(result.message) ? result.message : "评论失败",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mInputDialog != null) {
                    mInputDialog.clearAndDismiss();
                }
                mAdapter.addFirst(result.data);
                if (mParentView != null) {
                    mParentView.addReplyCount(1);
                }
                if (mActionListener != null) {
                    mActionListener.onReply(mComment, result.data);
                }
                if (mCommentActionListener != null) {
                    mCommentActionListener.onCommentDone(result);
                }
            }
        }.execute();
    }

    private void close() {
        if (mActionListener != null) {
            mActionListener.onClose();
            mActionListener.onFinish(mFrom);
        }
    }

    public void updateTheme(boolean nightMode) {
        mNightMode = nightMode;
        setBackgroundColor(nightMode ? Color.parseColor("#252525") : Color.WHITE);
        mTitle.setTextColor(nightMode ? Color.parseColor("#8a8a8a") : Color.parseColor("#333333"));
        mClose.setTextColor(nightMode ? Color.parseColor("#8a8a8a") : Color.parseColor("#666666"));
        if (mParentView != null) {
            mParentView.applyNightMode(nightMode);
        }
        mAdapter.notifyDataSetChanged();
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class ReplyAdapter extends BaseAdapter {
        private final List<Comment> replies = new ArrayList<Comment>();

        void clear() {
            replies.clear();
            notifyDataSetChanged();
        }

        void addAll(List<Comment> list) {
            replies.addAll(list);
            notifyDataSetChanged();
        }

        void addFirst(Comment comment) {
            replies.add(0, comment);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return replies.size();
        }

        @Override
        public Object getItem(int position) {
            return replies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InfoCommentItemView view = convertView instanceof InfoCommentItemView
                    ? (InfoCommentItemView) convertView : InfoCommentItemView.inflate(getContext());
            view.bind(mUrl, mPageKey, replies.get(position), mTheme, mSceneConfig);
            view.applyNightMode(mNightMode);
            return view;
        }
    }
}
