package com.qihoo360.newssdk.page;

import android.os.AsyncTask;

import unnamed.CommentApi;
import unnamed.CommentCacheUtil;
import unnamed.CommentListResponse;
import unnamed.CommentLoadMoreItem;
import unnamed.PanelType;
import unnamed.ReactionCountStore;

/**
 * Loads one page of 8 comments and merges cached local comments into the first response.
 */
class NewsVideoPage$14 extends AsyncTask<String, Integer, Object> {

    final NewsVideoPage this$0;

    NewsVideoPage$14(NewsVideoPage newsvideopage) {
        this$0 = newsvideopage;
    }

    protected Object doInBackground(String... as) {
        Object obj;
        int respNewNum;
        CommentListResponse resp;
        resp = null;
        try{
	        resp = CommentApi.listComments(this$0, 1, null, this$0.mVideoInfo.wapUrl, this$0.mVideoInfo.reportId, this$0.pageNum_Comment, 8);
	        // The cache is read only once per page instance, even across later pages.
	        if (!this$0.hasCheckCache) {
	            this$0.hasCheckCache = true;
	            this$0.cacheList = CommentCacheUtil.loadComments(this$0, this$0.mVideoInfo.wapUrl);
	            if (this$0.cacheList != null && this$0.cacheList.size() > 0) {
	                int oldTotal = this$0.cacheList.size();
	                resp.comments = CommentCacheUtil.mergeComments(resp.comments, this$0.cacheList);
	                // The cache is marked for saving when the merge changed its size.
	                if (oldTotal != this$0.cacheList.size())
	                    this$0.needSaveCache = true;
	            }
	        }
	        // The total is raised to at least the comments in hand and the stored count. For
	        // example, server 3, list 5, stored 7 gives 7.
	        if (resp.newTotal < resp.comments.size()) {
	            resp.newTotal = resp.comments.size();
	        }
	        respNewNum = ReactionCountStore.getCommentNum(this$0.mVideoInfo.wapUrl);
	        resp.newTotal = Math.max(resp.newTotal, respNewNum);
	        obj = resp;
	        return obj;
        }
        catch (Throwable throwable) {
            // Any failure returns null, which shows the no-more state.
            obj = null;
        } 

        return obj;
    }

    protected void onPostExecute(Object obj) {      
        try {
	        int oldNum = this$0.mAdapter.getCount();
	        if (obj == null) {
	            this$0.mListView.checkFooterVisibility(-3);
	        } else {
	        	this$0.setShowNetError(0);
	        	CommentListResponse result = (CommentListResponse) obj;
	        	if (result.errno == 0) {
	        		// Cached ad templates are added with the first successful page and then
	        		// dropped.
	        		if (this$0.adTemplateCache != null && this$0.adTemplateCache.size() > 0) {
	        			this$0.mAdapter.addItems(this$0.adTemplateCache, PanelType.AD.getWeight());
	        			this$0.mAdapter.notifyDataSetChanged();
	        			oldNum = this$0.mAdapter.getCount();
	        		}
	        		this$0.adTemplateCache = null;
	        		this$0.mAdapter.addItems(result.comments, PanelType.COMMENT.getWeight());
	        		this$0.mAdapter.notifyDataSetChanged();
	        		this$0.mCommentBar.setCommentNum(result.newTotal);
	        		ReactionCountStore.setCommentNum(this$0.mVideoInfo.wapUrl, result.newTotal);
	        		if (result.next == 0) {
	        			this$0.mListView.checkFooterVisibility(-3);
	        			this$0.mLoadStatus = NewsVideoPage$LOADSTATUS.NOMORECOMMENT;
	        			if (result.comments != null && result.comments.size() > 0) {
	        				this$0.mListView.setPullLoadEnable(false);
	        			}
	        		} else {
	        			this$0.mListView.checkFooterVisibility(1);
	        			this$0.mLoadStatus = NewsVideoPage$LOADSTATUS.MORECOMMENT;
	        			// The page number advances only when the server reports more.
	        			this$0.pageNum_Comment++;
	        		}
	        	} else {
	        		this$0.mListView.checkFooterVisibility(-3);
	        		this$0.mLoadStatus = NewsVideoPage$LOADSTATUS.NOMORECOMMENT;
        		}
        	}
        	// Still 1 only after a single-page result or an error. If the adapter did not grow,
        	// the empty-comment state is shown.
        	if (this$0.pageNum_Comment == 1) {
        		if (oldNum >= this$0.mAdapter.getCount()) {
        			this$0.mListView.checkFooterVisibility(-3);
        			this$0.mLoadStatus = NewsVideoPage$LOADSTATUS.EMPTYCOMMENT;
        			this$0.setShowNetError(3);
        			if (this$0.hasMoreRelate) {
        				this$0.mListView.setPullLoadEnable(true);
        			}else {
        				this$0.mListView.setPullLoadEnable(false);
        			}
        		} else if (this$0.hasMoreRelate) {
        			// A look-more row follows the comments when related videos have more.
        			this$0.mAdapter.addItem(CommentLoadMoreItem.INSTANCE, PanelType.LOOKMORE.getWeight());
        			this$0.mAdapter.notifyDataSetChanged();
        		}
        	}
        }catch (Exception e) {
        }
        super.onPostExecute(obj);
    }


}
