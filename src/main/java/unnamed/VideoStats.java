/*
 * Sends video and download-banner analytics events. Video methods take a news item or a VideoItem
 * and return at once when it is null. They fill a HashMap with where, a fixed act=click and an
 * encoded url, then pass it with an event id to DottingUtil.reportEventWithParams. News-item
 * methods add channel, c, f and srcid under "fid". The VideoItem variants read channel, refer
 * values, f and fid from the item's attached template and use its name as the url. The banner and
 * silent-download methods take only strings, ints and flags and map them to where, position, style
 * and ext. Nothing is kept between calls.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.net.URLEncoder;
import java.util.HashMap;

public class VideoStats {

    /**
     * Besides the shared keys, play and replay events carry the item's refer_scene and
     * refer_subscene; rewind, finish and stop do not.
     */
    public static void reportPlayVideo(Context context, TemplateNews news, String where) {
        if (null == news) {
            return;
        }
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("act", "click");
        try {
            keys.put("url", URLEncoder.encode(news.u, "utf8"));
        } catch (Exception e) {
        }
        keys.put("channel", news.channel);
        keys.put("c", news.c);
        keys.put("refer_scene", "" + news.referScene);
        keys.put("refer_subscene", "" + news.referSubscene);
        keys.put("f", news.f);
        keys.put("fid", news.srcid);
        DottingUtil.reportEventWithParams(context, "play_video", keys);
    }
    
    public static void reportPlayVideoItem(Context context, VideoItem videoItem, String where) {
        if (null == videoItem) {
            return;
        }
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("act", "click");
        try {
            // The item's name is what gets encoded into url; a null name makes encoding throw, and
            // the url key is skipped.
            keys.put("url", URLEncoder.encode(videoItem.name, "utf8"));
        } catch (Exception e) {
        }
        // Without a template only where, act and url are sent; f and fid further require the
        // template to be a TemplateNews.
        if (null != videoItem.template) {
        	keys.put("channel", videoItem.template.channel);
        	keys.put("refer_scene", "" + videoItem.template.referScene);
	        keys.put("refer_subscene", "" + videoItem.template.referSubscene);
	        if (videoItem.template instanceof TemplateNews) {
	        	keys.put("f", ((TemplateNews) videoItem.template).f);
	        	keys.put("fid", ((TemplateNews) videoItem.template).srcid);
	        }
        }
        DottingUtil.reportEventWithParams(context, "play_video", keys);
    }

    /**
     * Same map as reportPlayVideo, sent as replay_video.
     */
    public static void reportReplayVideo(Context context, TemplateNews news, String where) {
        if (null == news) {
            return;
        }
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("act", "click");
        try {
            keys.put("url", URLEncoder.encode(news.u, "utf8"));
        } catch (Exception e) {
        }
        keys.put("channel", news.channel);
        keys.put("c", news.c);
        keys.put("refer_scene", "" + news.referScene);
        keys.put("refer_subscene", "" + news.referSubscene);
        keys.put("f", news.f);
        keys.put("fid", news.srcid);
        DottingUtil.reportEventWithParams(context, "replay_video", keys);
    }
    
    /**
     * Same map as reportPlayVideoItem, sent as replay_video.
     */
    public static void reportReplayVideoItem(Context context, VideoItem videoItem, String where) {
        if (null == videoItem) {
            return;
        }
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("act", "click");
        try {
            keys.put("url", URLEncoder.encode(videoItem.name, "utf8"));
        } catch (Exception e) {
        }
        if (null != videoItem.template) {
        	keys.put("channel", videoItem.template.channel);
        	keys.put("refer_scene", "" + videoItem.template.referScene);
	        keys.put("refer_subscene", "" + videoItem.template.referSubscene);
	        if (videoItem.template instanceof TemplateNews) {
	        	keys.put("f", ((TemplateNews) videoItem.template).f);
	        	keys.put("fid", ((TemplateNews) videoItem.template).srcid);
	        }
        }
        DottingUtil.reportEventWithParams(context, "replay_video", keys);
    }

    public static void reportRewindVideo(Context context, boolean isSpeed, TemplateNews news, String where) {
        if (null == news) {
            return;
        }
        // isSpeed picks the event id: true sends speed_video, false sends rewind_video; the map is
        // the same either way.
        String evenId = "rewind_video";
        if (isSpeed) {
            evenId = "speed_video";
        }
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("act", "click");
        try {
            keys.put("url", URLEncoder.encode(news.u, "utf8"));
        } catch (Exception e) {
        }
        keys.put("channel", news.channel);
        keys.put("c", news.c);
        keys.put("f", news.f);
        keys.put("fid", news.srcid);
        DottingUtil.reportEventWithParams(context, evenId, keys);
    }

    public static void reportFinishVideo(Context context, long totalLen, long playLen, TemplateNews news, String where) {
        if (null == news) {
            return;
        }
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("act", "click");
        try {
            keys.put("url", URLEncoder.encode(news.u, "utf8"));
        } catch (Exception e) {
        }
        keys.put("channel", news.channel);
        keys.put("c", news.c);
        // Lengths are written as decimal text with no scaling, so totalLen 90000 and playLen 45000
        // become "90000" and "45000" in whatever unit the caller uses.
        keys.put("property_length", totalLen + "");
        keys.put("play_length", playLen + "");
        keys.put("f", news.f);
        keys.put("fid", news.srcid);
        DottingUtil.reportEventWithParams(context, "finish_video", keys);
    }

    /**
     * Like reportFinishVideo, but only play_length is sent, with no property_length.
     */
    public static void reportStopVideo(Context context, long playLen, TemplateNews news, String where) {
        if (null == news) {
            return;
        }
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("act", "click");
        try {
            keys.put("url", URLEncoder.encode(news.u, "utf8"));
        } catch (Exception e) {
        }
        keys.put("channel", news.channel);
        keys.put("c", news.c);
        keys.put("play_length", playLen + "");
        keys.put("f", news.f);
        keys.put("fid", news.srcid);
        DottingUtil.reportEventWithParams(context, "stop_video", keys);
    }

    public static void showBannerKdownload(Context context, String where, int position, String kdStyle, String from) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        // position is sent as given, not shifted by one as in ListStats.reportPositionClick, so
        // position 0 stays "0".
        keys.put("position", "" + position);
        // "" + kdStyle writes the text "null" when kdStyle is null, whereas a null from goes into
        // the map as a null value.
        keys.put("style", "" + kdStyle);
        keys.put("ext", from);
        DottingUtil.reportEventWithParams(context, "banner_kdownload_show", keys);
    }

    /**
     * The click event has no style key.
     */
    public static void clickBannerKdownload(Context context, String where, int position, String from) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("position", "" + position);
        keys.put("ext", from);
        DottingUtil.reportEventWithParams(context, "banner_kdownload_click", keys);
    }

    public static void clickBannerKdownloadDownload(Context context, String where, String from) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", where);
        keys.put("ext", from);
        DottingUtil.reportEventWithParams(context, "banner_kdownload_download", keys);
    }

    /**
     * The three silent-download events carry only the caller's from, under where, and differ just
     * in event id.
     */
    public static void reportVideoKdownloadSilent(Context context, String from) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", from);
        DottingUtil.reportEventWithParams(context, "video_kdownload_silent", keys);
    }

    public static void reportVideoKdownloadSilentSuccess(Context context, String from) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", from);
        DottingUtil.reportEventWithParams(context, "video_kdownload_silent_suc", keys);
    }

    public static void reportVideoKdownloadSilentFailure(Context context, String from) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", from);
        DottingUtil.reportEventWithParams(context, "video_kdownload_silent_fail", keys);
    }

    public static void reportBannerKdownloadInstall(Context context, String from, boolean root) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", from);
        // root selects ext: true gives installed_root, false gives installed_nroot.
        keys.put("ext", root ? "installed_root" : "installed_nroot");
        DottingUtil.reportEventWithParams(context, "banner_kdownload_install", keys);
    }

    /**
     * The failure type is passed through unchanged as ext, next to the caller's from under where.
     */
    public static void reportBannerKdownloadAwake(Context context, String from, String failureType) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("where", from);
        keys.put("ext", failureType);
        DottingUtil.reportEventWithParams(context, "banner_kdownload_awake", keys);
    }
}
