/*
 * Sets or cancels following of the video's author on a background thread. onPreExecute shows the
 * page's loading view. doInBackground calls the API, writes the returned state into
 * page.mVideoInfo.zmtInfo.followed, and broadcasts an AttentionEvent plus a stats hit.
 * onPostExecute hides the loader, updates the attention button and toasts the server message.
 */
package com.qihoo360.newssdk.page;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.newssdk.event.AttentionEvent;

import unnamed.NewsStats;
import unnamed.FollowResult;
import unnamed.CommentApi;

class FollowTask extends AsyncTask<String, Integer, FollowResult> {
    final NewsVideoPage page;
    /**
     * True requests follow and false requests cancel.
     */
    final boolean attOrCancel;

    FollowTask(NewsVideoPage page, boolean attOrCancel) {
        this.page = page;
        this.attOrCancel = attOrCancel;
    }

    @Override
    protected FollowResult doInBackground(String... params) {
        FollowResult result = null;
        try {
            // The API takes 1 for follow and 2 for cancel.
            result = CommentApi.setFollowState(page, page.mVideoInfo.zmtInfo.followKey, page.mVideoInfo.zmtInfo.id, attOrCancel ? 1 : 2);

            // The flag comes from the state the server returns, not from what was asked.
            page.mVideoInfo.zmtInfo.followed = result.state == 1;

            // Any state other than 1 is treated as unfollowed.
            if (result.state == 1) {
                // 关注
                AttentionEvent.sendEvent(null, page.mVideoInfo.zmtInfo.id, 1);
                NewsStats.clickZmItemFollow(page.getApplicationContext(), "zm_middle",
                        page.mVideoInfo.zmtInfo.name, page.mVideoInfo.zmtInfo.id);
            } else {
                // 取消关注
                AttentionEvent.sendEvent(null, page.mVideoInfo.zmtInfo.id, 0);
                NewsStats.clickZmItemFollowCancel(page.getApplicationContext(), "zm_middle",
                        page.mVideoInfo.zmtInfo.name, page.mVideoInfo.zmtInfo.id);
            }
        } catch (Exception e) {
        }

        // This is null if the API call threw, because the empty catch swallows the error.
        return result;
    }

    @Override
    protected void onPreExecute() {
        page.mZmLoading.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(FollowResult result) {
        try {
            // The loader is hidden first. With a null result, reading result.state throws and the
            // catch skips the status update and toast, but the spinner is still gone.
            page.mZmLoading.setVisibility(View.GONE);

            page.setAttentonStatus(result.state == 1);
            Toast.makeText(page, result.message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

        super.onPostExecute(result);
    }
}
