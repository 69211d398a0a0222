package com.qihoo360.newssdk.page;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.newssdk.event.AttentionEvent;

import unnamed.CommentApi;
import unnamed.FollowResult;
import unnamed.NewsStats;

/**
 * Sends a follow or unfollow request off the main thread, then updates the button and shows the
 * server message. A true attOrCancel sends 1 and a false one sends 2.
 */
class AttentionTask extends AsyncTask<String, Integer, FollowResult>
{
    /** The owner. */
    final NewsVideoViewPage owner;
    
    /** The att or cancel. */
    final boolean attOrCancel;

    /**
     * Instantiates a new follow task.
     *
     * @param owner the owner
     * @param attOrCancel the att or cancel
     */
    AttentionTask(NewsVideoViewPage owner, boolean attOrCancel)
    {
        this.owner = owner;
        this.attOrCancel = attOrCancel;
        
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected FollowResult doInBackground(String... params)
    {
        // Stays null if the request throws, because the exception is swallowed below.
        FollowResult followResult = null;
        try
        {
            followResult = CommentApi.setFollowState(owner.mActivity, owner.mVideoInfo.zmtInfo.followKey, owner.mVideoInfo.zmtInfo.id, attOrCancel ? 1
                    : 2);
            // Any state other than 1 counts as not followed, so the unfollow event and stat below
            // also fire for unexpected states.
            owner.mVideoInfo.zmtInfo.followed = followResult.state == 1?true:false;
            
            if(followResult.state ==1){
                AttentionEvent.sendEvent(null,owner.mVideoInfo.zmtInfo.id,1);
                NewsStats.clickZmItemFollow(owner.mActivity.getApplicationContext(), "zm_middle", owner.mVideoInfo.zmtInfo.name,owner.mVideoInfo.zmtInfo.id);
            }else{
                AttentionEvent.sendEvent(null,owner.mVideoInfo.zmtInfo.id,0);
                NewsStats.clickZmItemFollowCancel(owner.mActivity.getApplicationContext(), "zm_middle", owner.mVideoInfo.zmtInfo.name,owner.mVideoInfo.zmtInfo.id);
            }
            
        }
        catch (Exception e)
        {

        }
        return followResult;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute()
    {
        // Shown before the request starts and hidden in onPostExecute, which runs even when the
        // request failed.
        owner.mZmLoading.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(FollowResult result)
    {
        try
        {
            // Hidden first so that the loading view is removed whatever the result.
            owner.mZmLoading.setVisibility(View.GONE);
            if (result == null)
            {
                Toast.makeText(owner.mActivity, attOrCancel ? "关注失败" : "取消关注失败", Toast.LENGTH_SHORT).show();
            }
            else
            {
                owner.setAttentonStatus(result.state == 1);
                Toast.makeText(owner.mActivity, result.message, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            
        }
        super.onPostExecute(result);
    }
}
