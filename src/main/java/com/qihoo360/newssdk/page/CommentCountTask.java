/*
 * Fetches a page's comment count off the main thread, keeps the larger of the server count and the
 * locally stored count, then shows it in the comment bar and stores it back locally.
 */
package com.qihoo360.newssdk.page;

import android.os.AsyncTask;

import unnamed.CommentApi;
import unnamed.ReactionCountStore;

class CommentCountTask extends AsyncTask<String, Integer, Integer> {

    final NewsImagePage page;
    final String pageUrl;
    final String rptid;

    CommentCountTask(NewsImagePage page, String url, String id) {
        this.page = page;
        this.pageUrl = url;
        this.rptid = id;
    }

    protected Integer doInBackground(String... urls) {
        int httpNum = CommentApi.getNewCommentCount(page, pageUrl, rptid);
        int local = ReactionCountStore.getCommentNum(pageUrl);
        // For example, server 3 and local 5 gives 5, so the shown count never drops below the
        // stored one.
        return Math.max(httpNum, local);
    }

    protected void onPostExecute(Integer result) {
        try {
            page.mCommentBar.setCommentNum(result);
            ReactionCountStore.setCommentNum(pageUrl, result);
        }catch (Exception e) {

        }
        super.onPostExecute(result);
    }


}
