package com.qihoo360.newssdk.page;

import android.os.AsyncTask;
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
import unnamed.StringResources;
import unnamed.VideoInfo;
import unnamed.VideoItem;
import unnamed.VideoLoader;
import unnamed.WeatherApiClient;

/**
 * Loads the video info, then its play data, then the follow status. Each stage is reported as
 * progress: 1 is info, 2 is play data, 4 is follow status and -1 is failure.
 */
class NewsVideoPage$12 extends AsyncTask<String, Integer, VideoInfo> {

    final NewsVideoPage this$0;
    final String videoUrl;
    final TemplateBase template;

    /**
     * Returns the info even on failure, so onPostExecute can show the error and keep retry data.
     */
    protected VideoInfo doInBackground(String... as) {
        VideoInfo obj;
        VideoInfo videoinfo;
        videoinfo = null;
        try {
            videoinfo = VideoLoader.fetchVideoInfo(videoUrl);
            // A null or erroring info stops here, before mVideoInfo is replaced.
            if (videoinfo == null || videoinfo.hasError()) {
                publishProgress(new Integer[] {
                    Integer.valueOf(-1)
                });
                return videoinfo;
            }
            if (!videoinfo.isErrnoOk()) {
                publishProgress(new Integer[] {
                    Integer.valueOf(-1)
                });
                return videoinfo;
            }
            if (this$0.DEBUG)
                SdkLogger.debug("NewsVideoPage", (new StringBuilder()).append("shareUrl:").append(videoinfo.extInfo.shareUrl).toString());
            this$0.mVideoInfo = videoinfo;
            publishProgress(new Integer[] {
                Integer.valueOf(1)
            });
            try {
                // Encodes "|" as "%7C" before fetching, for example "a|b" becomes "a%7Cb".
                String s = WeatherApiClient.getInstance().fetchText(videoinfo.playLink.replace("|", "%7C"), (Map) null);
                this$0.mVideoInfo.parseResponse(s);
                if (this$0.mVideoInfo.hasError()) {
                    publishProgress(new Integer[] {
                        Integer.valueOf(-1)
                    });
                } else {
                    // When the data is not OK the task returns without stage 2, so playback never
                    // starts.
                    if (!this$0.mVideoInfo.isDataOk())
                        return videoinfo;
                    publishProgress(new Integer[] {
                        Integer.valueOf(2)
                    });
                }
            }
            catch (Exception exception2) {
                // A failed play-data fetch is reported as failure, and the follow check and ad
                // setup are skipped.
                if (this$0.DEBUG)
                    exception2.printStackTrace();
                publishProgress(new Integer[] {
                    Integer.valueOf(-1)
                });
                return null;
            }
            try {
                // Keeps CommentApi's followed-id set in step with the fetched follow state.
                if (this$0.mVideoInfo.zmtInfo != null && this$0.mVideoInfo.zmtInfo.followKey != null) {
                    this$0.mVideoInfo.zmtInfo.followed = CommentApi.isFollowed(this$0, this$0.mVideoInfo.zmtInfo.followKey);
                    if (this$0.mVideoInfo.zmtInfo.followed) {
                        CommentApi.addFollowedId(this$0.mVideoInfo.zmtInfo.id);
                    } else {
                        CommentApi.removeFollowedId(this$0.mVideoInfo.zmtInfo.id);
                    }
                }
                publishProgress(new Integer[] {
                    Integer.valueOf(4)
                });
            }
            catch (Exception exception1) { }
            if (this$0.mVpAdView == null)
                return videoinfo;
            // The ad view is set up through mHandler instead of from this background thread.
            this$0.mHandler.post(new NewsVideoPage$12$1(this, videoinfo));
        }
        catch (Exception exception)
        {
            publishProgress(new Integer[] {
                Integer.valueOf(-1)
            });
            return videoinfo;
        }
        obj = videoinfo;
        return obj;
    }

    protected void onPostExecute(VideoInfo videoinfo) {
        String s = "";
        
        try {
	        if (null == videoinfo || videoinfo.hasError()) {
	            // Kept so a retry can reload the same URL and template.
	            this$0.retryData = videoUrl;
	            this$0.retryTempLate = template;
	            this$0.setShowNetError(1);
	            // Prefers the server message, and falls back to a network or parse message
	            // depending on connectivity.
	            s = videoinfo != null ? videoinfo.errorMessage : "";
	            if (TextUtils.isEmpty(s))
	                if (!NetworkUtils3.isConnected(this$0))
	                    s = this$0.getApplicationContext().getResources().getString(StringResources.video_error_net);
	                else
	                    s = this$0.getResources().getString(StringResources.video_error_parse);
	            // 0 is Toast.LENGTH_SHORT.
	            Toast.makeText(this$0, s, 0).show();
	        }else if(videoinfo.isFailed()){
	        	this$0.setShowNetError(2);	        	
	        }else{
	        	this$0.setShowNetError(0);
	        }
        }catch (Exception e) {
            Logger.getLogger(ErrorTypes.VIDEO_DETAIL).error("NewsVideoPage", "#loadVideoInfo : onPostExecute", new Throwable[] {e});
        }
        super.onPostExecute(videoinfo);
    }

    protected void onPreExecute() {
        this$0.setShowNetError(0);
        super.onPreExecute();
    }

    protected void onProgressUpdate(Integer... ainteger) {
        int i;
        try {
	        i = ainteger[0].intValue();
	        if (i == 1) {
	           this$0.refreshInfoHeader(this$0.mVideoInfo);
	        } else
	        if (i == 2) {
	            // Comments restart from page 1 for the newly loaded video.
	            this$0.pageNum_Comment = 1;
	            if (this$0.mCommentBar != null)
	                this$0.mCommentBar.bind(this$0.mVideoInfo.wapUrl, this$0.mVideoInfo.reportId, LikeData.fromVideo(this$0.mVideoInfo, videoUrl, this$0.mTemplateData));
	            this$0.mAdapter.setCommentTarget(this$0.mVideoInfo.wapUrl, this$0.mVideoInfo.reportId);
	            // Without a play URI the parse error is shown instead of playing.
	            if (this$0.mVideoInfo.getPlayUri() != null) {
	                VideoItem videoitem = new VideoItem();
	                videoitem.name = this$0.mVideoInfo.wapUrl;
	                videoitem.uri = this$0.mVideoInfo.getPlayUri();
	                videoitem.title = DateFormatUtil.formatDuration(this$0.mVideoInfo.duration * 1000);
	                if (this$0.startPosition > 0) {
	                    videoitem.type = this$0.startPosition;
	                    this$0.startPosition = 0;
	                }
	                videoitem.summary = this$0.mVideoInfo.title;
	                videoitem.template = this$0.mTemplateData;
	                this$0.mTemplateData.u = this$0.mVideoInfo.wapUrl;
	                this$0.playWithNetCheck(videoitem.summary, videoitem.uri.toString());
	            } else {
	                this$0.showVideoParseError();
	            }
	            this$0.resetStatus();
	            this$0.loadRelateVideo(this$0.mVideoInfo);
	        } else if (i == 4) {
	            this$0.setAttentonStatus(this$0.mVideoInfo.zmtInfo.followed);
	        } else if (i == -1) {
	            // Even on failure the comment bar and related videos are set up. mVideoInfo may
	            // still be null here.
	            this$0.pageNum_Comment = 1;
	            if (this$0.mCommentBar != null && this$0.mVideoInfo != null)
	                this$0.mCommentBar.bind(this$0.mVideoInfo.wapUrl, this$0.mVideoInfo.reportId, LikeData.fromVideo(this$0.mVideoInfo, videoUrl, this$0.mTemplateData));
	            if (this$0.mVideoInfo != null)
	                this$0.mAdapter.setCommentTarget(this$0.mVideoInfo.wapUrl, this$0.mVideoInfo.reportId);
	            this$0.resetStatus();
	            if (this$0.mVideoPlayer != null) {
	            }
	            this$0.loadRelateVideo(this$0.mVideoInfo);
	        }
        }catch (Exception e) {
        	if(this$0.DEBUG){
        		e.printStackTrace();
        	}
        }
        super.onProgressUpdate(ainteger);
    }

    NewsVideoPage$12(NewsVideoPage newsvideopage, String videoUrl2, TemplateBase template2) {
        this.this$0 = newsvideopage;
    	videoUrl = videoUrl2;
        template = template2;
    }
}
