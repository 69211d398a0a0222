/*
 * Loads a video's info off the main thread and drives the detail page through progress codes.
 * doInBackground fetches the info, then the play data from its play link, then the follow state.
 * It publishes 1 after the info is stored in page.mVideoInfo, 2 once the play data is valid, 4
 * after the follow check, and -1 on failure. onProgressUpdate handles each code on the main
 * thread. onPostExecute then sets the page's error state, saving the URL and template for a retry
 * when no usable info came back.
 */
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

class NewsVideoPage$12 extends AsyncTask<String, Integer, VideoInfo> {

    final NewsVideoPage page;
    final String videoUrl;
    final TemplateBase template;

    protected VideoInfo doInBackground(String... as) {
        VideoInfo obj;
        VideoInfo videoinfo;
        videoinfo = null;
        try {
            videoinfo = VideoLoader.fetchVideoInfo(videoUrl);
            // A null or errored result stops here with -1. The returned info still reaches
            // onPostExecute, which shows the error and saves the retry data.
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
            if (page.DEBUG)
                SdkLogger.debug("NewsVideoPage", (new StringBuilder()).append("shareUrl:").append(videoinfo.extInfo.shareUrl).toString());
            // Stored before code 1 is published, because onProgressUpdate reads page.mVideoInfo
            // rather than its argument.
            page.mVideoInfo = videoinfo;
            publishProgress(new Integer[] {
                Integer.valueOf(1)
            });
            try {
                // Any '|' in the play link is escaped as %7C before the fetch, and the response is
                // parsed into the same info object.
                String s = WeatherApiClient.getInstance().fetchText(videoinfo.playLink.replace("|", "%7C"), (Map) null);
                page.mVideoInfo.parseResponse(s);
                if (page.mVideoInfo.hasError()) {
                    publishProgress(new Integer[] {
                        Integer.valueOf(-1)
                    });
                } else {
                    // Data that is neither errored nor valid returns without publishing a code, so
                    // playback, the follow check and ad setup are all skipped.
                    if (!page.mVideoInfo.isDataOk())
                        return videoinfo;
                    publishProgress(new Integer[] {
                        Integer.valueOf(2)
                    });
                }
            }
            catch (Exception exception2) {
                // A failed play-data fetch is reported as failure, and the follow check and ad
                // setup are skipped.
                if (page.DEBUG)
                    exception2.printStackTrace();
                publishProgress(new Integer[] {
                    Integer.valueOf(-1)
                });
                // Returning null makes onPostExecute take its no-info branch, which saves the
                // retry URL and shows a toast.
                return null;
            }
            // Follow-check failures are swallowed, so code 4 is not published but ad setup still
            // runs.
            try {
                if (page.mVideoInfo.zmtInfo != null && page.mVideoInfo.zmtInfo.followKey != null) {
                    // The local followed-id set is updated to match the isFollowed answer for this
                    // account id.
                    page.mVideoInfo.zmtInfo.followed = CommentApi.isFollowed(page, page.mVideoInfo.zmtInfo.followKey);
                    if (page.mVideoInfo.zmtInfo.followed) {
                        CommentApi.addFollowedId(page.mVideoInfo.zmtInfo.id);
                    } else {
                        CommentApi.removeFollowedId(page.mVideoInfo.zmtInfo.id);
                    }
                }
                publishProgress(new Integer[] {
                    Integer.valueOf(4)
                });
            }
            catch (Exception exception1) { }
            if (page.mVpAdView == null)
                return videoinfo;
            // Ad setup is posted to mHandler rather than run on this background thread.
            page.mHandler.post(new NewsVideoPage$12$1(this, videoinfo));
        }
        catch (Exception exception)
        {
            // Any other exception reports -1 and returns whatever info was fetched, which may be
            // null.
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
	        // With no info or an error, the URL and template are saved for retry and error state 1
	        // is shown. The toast uses the info's error message, or, when that is empty, a network
	        // or parse message chosen by connectivity.
	        if (null == videoinfo || videoinfo.hasError()) {
	            page.retryData = videoUrl;
	            page.retryTempLate = template;
	            page.setShowNetError(1);
	            s = videoinfo != null ? videoinfo.errorMessage : "";
	            if (TextUtils.isEmpty(s))
	                if (!NetworkUtils3.isConnected(page))
	                    s = page.getApplicationContext().getResources().getString(StringResources.video_error_net);
	                else
	                    s = page.getResources().getString(StringResources.video_error_parse);
	            Toast.makeText(page, s, 0).show();
	        }else if(videoinfo.isFailed()){
	        	page.setShowNetError(2);	        	
	        }else{
	        	page.setShowNetError(0);
	        }
        }catch (Exception e) {
            Logger.getLogger(ErrorTypes.VIDEO_DETAIL).error("NewsVideoPage", "#loadVideoInfo : onPostExecute", new Throwable[] {e});
        }
        super.onPostExecute(videoinfo);
    }

    protected void onPreExecute() {
        // Clears any error state before loading starts.
        page.setShowNetError(0);
        super.onPreExecute();
    }

    protected void onProgressUpdate(Integer... ainteger) {
        int i;
        try {
	        i = ainteger[0].intValue();
	        if (i == 1) {
	           page.refreshInfoHeader(page.mVideoInfo);
	        } else
	        if (i == 2) {
	            // On code 2, comment paging restarts at page 1, and the comment bar and adapter
	            // target the video's wapUrl and reportId.
	            page.pageNum_Comment = 1;
	            if (page.mCommentBar != null)
	                page.mCommentBar.bind(page.mVideoInfo.wapUrl, page.mVideoInfo.reportId, LikeData.fromVideo(page.mVideoInfo, videoUrl, page.mTemplateData));
	            page.mAdapter.setCommentTarget(page.mVideoInfo.wapUrl, page.mVideoInfo.reportId);
	            if (page.mVideoInfo.getPlayUri() != null) {
	                VideoItem videoitem = new VideoItem();
	                videoitem.name = page.mVideoInfo.wapUrl;
	                videoitem.uri = page.mVideoInfo.getPlayUri();
	                // The duration is multiplied by 1000 before formatting; for example, 95
	                // becomes 95000.
	                videoitem.title = DateFormatUtil.formatDuration(page.mVideoInfo.duration * 1000);
	                // A saved start position is handed to the item's type field once and then
	                // cleared, so it is not reused.
	                if (page.startPosition > 0) {
	                    videoitem.type = page.startPosition;
	                    page.startPosition = 0;
	                }
	                videoitem.summary = page.mVideoInfo.title;
	                videoitem.template = page.mTemplateData;
	                page.mTemplateData.u = page.mVideoInfo.wapUrl;
	                page.playWithNetCheck(videoitem.summary, videoitem.uri.toString());
	            } else {
	                // Valid data with no play URI still shows the parse error; comments reset and
	                // related videos load in either case.
	                page.showVideoParseError();
	            }
	            page.resetStatus();
	            page.loadRelateVideo(page.mVideoInfo);
	        } else if (i == 4) {
	            page.setAttentonStatus(page.mVideoInfo.zmtInfo.followed);
	        } else if (i == -1) {
	            // On code -1, comment binding happens only when info exists, but related videos
	            // are loaded with whatever page.mVideoInfo holds, which may be null.
	            page.pageNum_Comment = 1;
	            if (page.mCommentBar != null && page.mVideoInfo != null)
	                page.mCommentBar.bind(page.mVideoInfo.wapUrl, page.mVideoInfo.reportId, LikeData.fromVideo(page.mVideoInfo, videoUrl, page.mTemplateData));
	            if (page.mVideoInfo != null)
	                page.mAdapter.setCommentTarget(page.mVideoInfo.wapUrl, page.mVideoInfo.reportId);
	            page.resetStatus();
	            if (page.mVideoPlayer != null) {
	            }
	            page.loadRelateVideo(page.mVideoInfo);
	        }
        }catch (Exception e) {
        	// Exceptions in any branch are swallowed, and printed only in debug, so a progress
        	// code never crashes the page.
        	if(page.DEBUG){
        		e.printStackTrace();
        	}
        }
        super.onProgressUpdate(ainteger);
    }

    NewsVideoPage$12(NewsVideoPage newsvideopage, String videoUrl2, TemplateBase template2) {
        this.page = newsvideopage;
    	videoUrl = videoUrl2;
        template = template2;
    }
}
