/*
 * Loads a video's details in the background and drives the page's UI from the results.
 * doInBackground fetches the video info for the URL, then fetches and parses the play data from
 * its playLink, then refreshes the author's follow state, and last posts the ad view setup to the
 * handler. Each stage publishes a code that onProgressUpdate handles on the main thread: 1 fills
 * the header, 2 binds comments and starts playback, 4 shows the follow state, and -1 sets up from
 * whatever info exists. onPostExecute then shows or clears the error state and keeps the URL and
 * template for a retry on failure.
 */
package com.qihoo360.newssdk.page;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.Map;

import unnamed.CommentApi;
import unnamed.DateFormatUtil;
import unnamed.ErrorTypes;
import unnamed.LikeData;
import unnamed.Logger;
import unnamed.NetworkUtils3;
import unnamed.SdkLogger;
import unnamed.SdkParams;
import unnamed.StringResources;
import unnamed.VideoInfo;
import unnamed.VideoItem;
import unnamed.VideoLoader;
import unnamed.WeatherApiClient;

class NewsVideoViewPage$14 extends AsyncTask<String, Integer, VideoInfo> {
    final boolean needAddToHistoryBySelf;
    final NewsVideoViewPage page;
    final TemplateBase template;
    final String videoUrl;

    NewsVideoViewPage$14(NewsVideoViewPage page, String str, TemplateBase templateBase, boolean z) {
        this.page = page;
        this.videoUrl = str;
        this.template = templateBase;
        this.needAddToHistoryBySelf = z;
    }

    /**
     * An exception in the play-data stage returns null; an exception in any other stage still
     * returns whatever first-stage info had been fetched.
     */
    @Override
    protected VideoInfo doInBackground(String... params) {
        VideoInfo infoData = null;
        try {
            infoData = VideoLoader.fetchVideoInfo(this.videoUrl);
            // A null or errored info publishes -1 and is returned, so onPostExecute shows the
            // error state.
            if (infoData == null || infoData.hasError()) {
                publishProgress(Integer.valueOf(-1));
            } else if (infoData.isErrnoOk()) {
                if (this.page.DEBUG) {
                    SdkLogger.debug("NewsVideoPage", "shareUrl:" + infoData.extInfo.shareUrl);
                }
                // Stored before code 1 is published because onProgressUpdate reads mVideoInfo, not
                // the returned value.
                this.page.mVideoInfo = infoData;
                publishProgress(Integer.valueOf(1));
                try {
                    // Pipes are percent-encoded before the request, e.g. "a|b" becomes "a%7Cb".
                    String url = infoData.playLink.replace("|", "%7C");
                    String response = WeatherApiClient.getInstance().fetchText(url, (Map) null);
                    // Parsing fills the same object that code 1 already showed in the header.
                    this.page.mVideoInfo.parseResponse(response);
                    if (this.page.mVideoInfo.hasError()) {
                        publishProgress(Integer.valueOf(-1));
                    } else if (this.page.mVideoInfo.isDataOk()) {
                        publishProgress(Integer.valueOf(2));
                    } else {
                        // Data that is neither errored nor ready ends the task here, so there is
                        // no follow refresh, no code 4 and no ad setup.
                        return infoData;
                    }
                } catch (Exception e) {
                    if (this.page.DEBUG) {
                        e.printStackTrace();
                    }
                    publishProgress(Integer.valueOf(-1));
                    return null;
                }
                // This runs only if the play-data fetch did not throw. The follow state is read from the
                // server and mirrored into the followed-id set.
                try {
                    if (!(this.page.mVideoInfo.zmtInfo == null || this.page.mVideoInfo.zmtInfo.followKey == null)) {
                        boolean isFollowed = CommentApi.isFollowed(this.page.mActivity, this.page.mVideoInfo.zmtInfo.followKey);
                        this.page.mVideoInfo.zmtInfo.followed = isFollowed;
                        if (this.page.mVideoInfo.zmtInfo.followed) {
                            CommentApi.addFollowedId(this.page.mVideoInfo.zmtInfo.mediaId);
                        } else {
                            CommentApi.removeFollowedId(this.page.mVideoInfo.zmtInfo.mediaId);
                        }
                    }
                    publishProgress(Integer.valueOf(4));
                } catch (Exception e2) {
                }
                // The setup is posted so the ad view is changed on the handler's thread instead of
                // this background thread.
                if (this.page.mVpAdView != null) {
                    this.page.mHandler.post(new NewsVideoViewPage$14$1(this, infoData));
                }
            } else {
                publishProgress(Integer.valueOf(-1));
            }
        } catch (Exception e3) {
            publishProgress(new Integer[]{Integer.valueOf(-1)});
        }
        return infoData;
    }

    /**
     * Runs on the main thread for each published code; exceptions are caught, so a failing UI step
     * does not stop later codes from being handled.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        try {
            int v = values[0].intValue();
            if (v == 1) {
                this.page.refreshInfoHeader(this.page.mVideoInfo);
            } else if (v == 2) {
                // The template takes the loaded URL and title so that other users of
                // mTemplateData, such as the dislike handler, see this video.
                this.page.mTemplateData.videoUrl = this.videoUrl;
                this.page.mTemplateData.t = this.page.mVideoInfo.title;
                // Comment paging restarts at page 1 for the newly loaded video.
                this.page.pageNum_Comment = 1;
                if (this.page.mCommentBar != null) {
                    this.page.mCommentBar.bind(this.page.mVideoInfo.wapUrl, this.page.mVideoInfo.commentKey, LikeData.fromVideo(this.page.mVideoInfo, this.videoUrl, this.page.mTemplateData));
                }
                this.page.mAdapter.setNewsInfo(this.page.mVideoInfo.wapUrl, this.page.mVideoInfo.commentKey);
                if (this.page.mVideoInfo.getPlayUri() != null) {
                    VideoItem i = new VideoItem();
                    i.name = this.page.mVideoInfo.wapUrl;
                    i.uri = this.page.mVideoInfo.getPlayUri();
                    // duration is converted from seconds to milliseconds for formatting. For example, 95
                    // becomes 95000.
                    i.title = DateFormatUtil.formatDuration(this.page.mVideoInfo.duration * 1000);
                    // A pending start position moves into the item and is cleared, so onPrepared,
                    // which seeks only when startPosition is above 0, does not apply it again.
                    if (this.page.startPosition > 0) {
                        i.type = this.page.startPosition;
                        this.page.startPosition = 0;
                    }
                    i.summary = this.page.mVideoInfo.title;
                    i.template = this.page.mTemplateData;
                    this.page.mTemplateData.u = this.page.mVideoInfo.wapUrl;
                    this.page.playWithNetCheck(i.summary, i.uri.toString());
                } else {
                    this.page.showVideoParseError();
                }
                this.page.resetStatus();
                this.page.loadRelateVideo(this.page.mVideoInfo);
                // Only when the caller asked for it, the page adds itself to history, with the
                // template JSON attached for reopening.
                if (this.needAddToHistoryBySelf) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key_initial_template", this.page.mTemplateData.toJsonString());
                    SdkParams.getImageLoader().addHistory(this.page.mVideoInfo.wapUrl, this.page.mVideoInfo.title, "video_detail_page", bundle);
                }
            } else if (v == 4) {
                this.page.setAttentonStatus(this.page.mVideoInfo.zmtInfo.followed);
            } else if (v == -1) {
                this.page.pageNum_Comment = 1;
                if (!(this.page.mCommentBar == null || this.page.mVideoInfo == null)) {
                    this.page.mCommentBar.bind(this.page.mVideoInfo.wapUrl, this.page.mVideoInfo.commentKey, LikeData.fromVideo(this.page.mVideoInfo, this.videoUrl, this.page.mTemplateData));
                }
                if (this.page.mVideoInfo != null) {
                    this.page.mAdapter.setNewsInfo(this.page.mVideoInfo.wapUrl, this.page.mVideoInfo.commentKey);
                }
                this.page.resetStatus();
                if (this.page.mVideoPlayer != null) {
                }
                this.page.loadRelateVideo(this.page.mVideoInfo);
            }
        } catch (Exception e) {
            if (this.page.DEBUG) {
                e.printStackTrace();
            }
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        // Clears any error state before loading begins.
        this.page.setShowNetError(0);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(VideoInfo result) {
        try {
            if (result == null || result.hasError()) {
                this.page.retryData = this.videoUrl;
                this.page.retryTempLate = this.template;
                this.page.setShowNetError(1);
                // The server message is preferred; without one, the toast reads as a parse error
                // when connected and as a network error otherwise.
                String message = result == null ? "" : result.errorMessage;
                if (TextUtils.isEmpty(message)) {
                    message = NetworkUtils3.isConnected(this.page.mActivity) ? this.page.getResources().getString(StringResources.video_error_parse) : this.page.mActivity.getApplicationContext().getResources().getString(StringResources.video_error_net);
                }
                Toast.makeText(this.page.mActivity, message, 0).show();
            } else if (result.isFailed()) {
                this.page.setShowNetError(2);
            } else {
                this.page.setShowNetError(0);
            }
        } catch (Exception e) {
            Logger.get(ErrorTypes.VIDEO_DETAIL).error("NewsVideoViewPage", "#loadVideoInfo : onPostExecute", new Throwable[]{e});
        }
        super.onPostExecute(result);
    }
}
