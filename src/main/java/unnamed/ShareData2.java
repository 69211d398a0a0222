/*
 * Holds everything one share needs: texts, links, images, report fields and weak references to
 * listeners. The object is passed by reference through the share helpers, tasks and callbacks,
 * which read it and in places write to it, as shareToPlatform does with shareUrl. toJson gives a
 * snapshot for debug logs. clone gives the shallow copy used when an image share needs different
 * fields without touching the original.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 分享的数据
 */
public class ShareData2 implements Cloneable {
    /**
     * 标题
     */
    public String title;

    /**
     * 描述
     */
    public String content;

    public String collectTime;

    public String shareTime;

    /**
     * 新闻资源
     */
    public String from;

    /**
     * 文章id
     */
    public String articleId;

    /**
     * 文章url
     */
    public String url;

    public String homeUrl;

    public String claimUrl;

    /**
     * 分享icon
     */
    public String iconUrl;

    /**
     * 大图分享的图片
     */
    public String firstImageUrl;

    /**
     * 分享出去的链接
     */
    public String shareUrl;

    /**
     * 内容的类型
     */
    public String type;

    public String tag;

    public ShareInfo shareInfo;

    /** Where the share comes from, for the share reports (callers of other versions). */
    public ShareInfo shareSource;
    public ShareInfo reportInfo;
    /** The page or list the share was started from, e.g. "detail_image". */
    public String scene;
    public String imageUrl;
    public String thumbnailUrl;
    public boolean cancelled;
    public String time;
    public String source;
    public String channel;
    public String summary;
    public String description;
    /** Video shares (NewsVideoPage): a source tag, and the page url reported instead of url. */
    public String sourceTag;
    public String reportUrl;
    public boolean useReportUrl;
    /** Held weakly like clickListener. */
    public WeakReference<ShareDialog2.CommonShareCallback> callbackRef;

    public String eventId;

    /**
     * 统计字段c
     */
    public String statisticsParam;

    /**
     * 分享类型
     */
    public int shareType;

    /**
     * 自媒体头像
     */
    public String zmtHeadImgUrl;

    public String zmtFansNum;

    public String screenshot;

    /**
     * 分享的图片本地uri
     */
    public Uri localImageUri = null;

    public boolean nonWebShare = false;

    /**
     * A WeakReference does not keep the listener alive, and get() returns null once it has been
     * collected, so readers must check it.
     */
    public WeakReference<ShareClickListener2> clickListener = null;

    /** Held weakly like clickListener; told the channel and the share's start position. */
    public WeakReference<ShareBase2.ShareCallback> listener = null;

    /**
     * ShareHelper.shareViaSmsIntent adds the text extras to this intent and starts it; when it is
     * null, that method does nothing.
     */
    public Intent shareIntent;

    /**
     * True only when from, iconUrl and homeUrl are all non-empty; any one null or empty string
     * makes it false.
     */
    public boolean hasHomeInfo() {
        return !TextUtils.isEmpty(from) && !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(homeUrl);
    }

    public boolean hasClaimUrl() {
        return !TextUtils.isEmpty(claimUrl);

    }

    /**
     * Builds a JSON string of the main fields for debug logging; whether null fields are left out
     * depends on JsonUtils2.putString.
     */
    public String toJson() {
        JSONObject json = new JSONObject();

        JsonUtils2.putString(json, "title", title);
        JsonUtils2.putString(json, "share_url", shareUrl);
        JsonUtils2.putString(json, "url", url);
        JsonUtils2.putString(json, "content", content);
        JsonUtils2.putString(json, "home_url", homeUrl);
        JsonUtils2.putString(json, "claim_url", claimUrl);
        JsonUtils2.putString(json, "from", from);
        JsonUtils2.putString(json, "first_image_url", firstImageUrl);
        JsonUtils2.putString(json, "icon_url", iconUrl);
        JsonUtils2.putString(json, "type", type);
        JsonUtils2.putString(json, "article_id", articleId);
        JsonUtils2.putString(json, "c", statisticsParam);
        JsonUtils2.putString(json, "zmt_head_img_url", zmtHeadImgUrl);
        JsonUtils2.putString(json, "zmt_fans_num", zmtFansNum);
        // shareType is written as text, for example 16 becomes "16".
        JsonUtils2.putString(json, "sharetype", shareType + "");
        // String concatenation turns a null path into the text "null", whereas a null
        // localImageUri on the next line becomes an empty string.
        JsonUtils2.putString(json, "localImagePath", localImagePath + "");
        JsonUtils2.putString(json, "localImageUri", localImageUri == null ? "" : localImageUri.toString());
        // The "time" key takes shareTime, not the time field.
        JsonUtils2.putString(json, "time", shareTime + "");
        return json.toString();
    }

    /**
     * 分享的图片路径
     */
    public String localImagePath = null;

    /**
     * Object.clone makes a shallow copy: the Uri, Intent, ShareInfo objects and weak references
     * are the same instances in both copies.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
