/*
 * Loads one page of comments for the current video in the background and appends them to the
 * page's list. doInBackground fetches page pageNum_Comment with 8 per page. It merges cached
 * comments only while hasCheckCache is still false, and raises the total so it is never below the
 * listed or stored count. onPostExecute adds any pending ad templates before the comments, updates
 * the comment bar and stored count, sets the load status, and advances the page number when more
 * exist. On page 1 with nothing added, it shows the empty state.
 */
package com.qihoo360.newssdk.page;

import android.os.AsyncTask;

import unnamed.CommentApi;
import unnamed.CommentCacheUtil;
import unnamed.CommentListResponse;
import unnamed.CommentLoadMoreItem;
import unnamed.PanelType;
import unnamed.ReactionCountStore;

class NewsVideoPage$14 extends AsyncTask<String, Integer, Object> {

    final NewsVideoPage page;

    NewsVideoPage$14(NewsVideoPage newsvideopage) {
        page = newsvideopage;
    }

    protected Object doInBackground(String... as) {
        Object obj;
        int respNewNum;
        CommentListResponse resp;
        resp = null;
        try{
	        resp = CommentApi.listComments(page, 1, null, page.mVideoInfo.wapUrl, page.mVideoInfo.reportId, page.pageNum_Comment, 8);
	        if (!page.hasCheckCache) {
	            page.hasCheckCache = true;
	            page.cacheList = CommentCacheUtil.loadComments(page, page.mVideoInfo.wapUrl);
	            if (page.cacheList != null && page.cacheList.size() > 0) {
	                int oldTotal = page.cacheList.size();
	                resp.comments = CommentCacheUtil.mergeComments(resp.comments, page.cacheList);
	                if (oldTotal != page.cacheList.size())
	                    page.needSaveCache = true;
	            }
	        }
	        // The total is raised to at least the merged list size, then to the stored count. For
	        // example, newTotal 3 with 5 comments and a stored 7 gives 7.
	        if (resp.newTotal < resp.comments.size()) {
	            resp.newTotal = resp.comments.size();
	        }
	        respNewNum = ReactionCountStore.getCommentNum(page.mVideoInfo.wapUrl);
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
	        // oldNum is the item count before this load's comments, used below to tell whether
	        // anything was added.
	        int oldNum = page.mAdapter.getCount();
	        if (obj == null) {
	            page.mListView.checkFooterVisibility(-3);
	        } else {
	        	page.setShowNetError(0);
	        	CommentListResponse result = (CommentListResponse) obj;
	        	if (result.errno == 0) {
	        		if (page.adTemplateCache != null && page.adTemplateCache.size() > 0) {
	        			page.mAdapter.addItems(page.adTemplateCache, PanelType.AD.getWeight());
	        			page.mAdapter.notifyDataSetChanged();
	        			// Recounted after the ads are added, so ads alone do not count as new
	        			// comments in the empty check.
	        			oldNum = page.mAdapter.getCount();
	        		}
	        		// Clearing the ad cache keeps the ads from being added again on later pages.
	        		page.adTemplateCache = null;
	        		page.mAdapter.addItems(result.comments, PanelType.COMMENT.getWeight());
	        		page.mAdapter.notifyDataSetChanged();
	        		page.mCommentBar.setCommentNum(result.newTotal);
	        		ReactionCountStore.setCommentNum(page.mVideoInfo.wapUrl, result.newTotal);
	        		// next == 0 means there is no further page. The footer shows the no-more
	        		// state, and pull-to-load is disabled when this page had comments.
	        		if (result.next == 0) {
	        			page.mListView.checkFooterVisibility(-3);
	        			page.mLoadStatus = NewsVideoPage$LOADSTATUS.NOMORECOMMENT;
	        			if (result.comments != null && result.comments.size() > 0) {
	        				page.mListView.setPullLoadEnable(false);
	        			}
	        		} else {
	        			page.mListView.checkFooterVisibility(1);
	        			page.mLoadStatus = NewsVideoPage$LOADSTATUS.MORECOMMENT;
	        			// Only a page with more to come advances the counter, so pageNum_Comment
	        			// stays 1 when the first page is also the last.
	        			page.pageNum_Comment++;
	        		}
	        	} else {
	        		page.mListView.checkFooterVisibility(-3);
	        		page.mLoadStatus = NewsVideoPage$LOADSTATUS.NOMORECOMMENT;
        		}
        	}
        	// Still being on page 1 means the first page was the last or the load failed. If the
        	// count did not grow, this is the empty-comment case and pull-to-load follows
        	// hasMoreRelate. Otherwise, a look-more item is appended when related videos remain.
        	if (page.pageNum_Comment == 1) {
        		if (oldNum >= page.mAdapter.getCount()) {
        			page.mListView.checkFooterVisibility(-3);
        			page.mLoadStatus = NewsVideoPage$LOADSTATUS.EMPTYCOMMENT;
        			page.setShowNetError(3);
        			if (page.hasMoreRelate) {
        				page.mListView.setPullLoadEnable(true);
        			}else {
        				page.mListView.setPullLoadEnable(false);
        			}
        		} else if (page.hasMoreRelate) {
        			page.mAdapter.addItem(CommentLoadMoreItem.INSTANCE, PanelType.LOOKMORE.getWeight());
        			page.mAdapter.notifyDataSetChanged();
        		}
        	}
        }catch (Exception e) {
        }
        super.onPostExecute(obj);
    }


}
