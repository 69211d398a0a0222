/*
 * Static parsers that turn a reply JSON into a list of feed templates, one for each reply layout
 * and request type. Every method first requires errno 0, with a missing errno read as -1, and
 * returns null otherwise. Any exception, including a request of the wrong class failing its cast,
 * is logged under the tag TemplateFactory and also gives null, so callers such as NewsPageLoader
 * treat null as a failed reply.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateFactory {

    public TemplateFactory() {
    }

    /**
     * Hands the whole reply, not just data, to VideoTemplate.parseList, with the request cast to
     * VideoDetailRequest.
     */
    public static List<TemplateBase> createFromNews(final Context context, final long requestTs, final long responseTs, final BaseRequest3 request, final JSONObject jsonObject) {
        try {
            int errno = jsonObject.optInt("errno", -1);
            if (errno == 0) {
                return VideoTemplate.parseList(context, requestTs, responseTs, (VideoDetailRequest) request, jsonObject);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("TemplateFactory", "" + e);
            return null;
        }
    }

    /**
     * The data array goes to TemplateAccount.parseList, so a missing array gives an empty list
     * rather than null. reportMoreUrl is true from NewsPageLoader only for page 1, and it adds the
     * moreurl report through ReportBuilder. update_time is saved through MediaUpdateCountHelper on
     * every errno-0 parse, even when the list is empty.
     */
    public static List<TemplateBase> createFromNewsWithMore(final Context context, final long requestTs, final long responseTs, final BaseRequest3 request, final JSONObject jsonObject, final boolean reportMoreUrl) {
        try {
            /**
             * parse errno
             */
            int errno = jsonObject.optInt("errno", -1);
            if (errno == 0) {
                /**
                 * parse data
                 */
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                List<TemplateBase> list = TemplateAccount.parseList(requestTs, responseTs, (PageRequest) request, jsonArray);

                if (reportMoreUrl) {
                    ReportBuilder.prependReport(list, requestTs, responseTs, (PageRequest) request, jsonObject.optString("moreurl"));
                }

                MediaUpdateCountHelper.saveRequestHtm(context, jsonObject.optString("update_time"));

                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("TemplateFactory", "" + e);
            return null;
        }
    }

    /**
     * Reads positions 0 to 9 only, whatever the array length. A 3-entry array still makes ten
     * TemplateItem.create calls, with positions 3 to 9 getting a null object from optJSONObject,
     * and longer arrays are cut at ten. Only non-null results are kept, and a missing data array
     * gives null.
     */
    public static List<TemplateBase> createFromTenItems(final Context context, final long requestTs, final long responseTs, final BaseRequest3 request, final JSONObject jsonObject) {
        try {
            final int errno = jsonObject.optInt("errno", -1);

            if (errno == 0) {
                final JSONArray jsonArray = jsonObject.optJSONArray("data");

                if (jsonArray != null) {
                    final List<TemplateBase> list = new ArrayList<TemplateBase>();
                    for (int i = 0; i < 10; i++) {
                        final JSONObject json = jsonArray.optJSONObject(i);
                        final TemplateItem t = TemplateItem.create(context, i, requestTs, responseTs, (RawUrlRequest) request, json);
                        if (t != null) {
                            list.add(t);
                        }
                    }
                    return list;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("TemplateFactory", "" + e);
            return null;
        }
    }

    public static List<TemplateBase> createFromNewsList(final Context context, final long requestTs, final long responseTs, final BaseRequest3 request, final JSONObject jsonObject) {
        try {
            // A fresh random id per call, passed once for the whole reply.
            String requestId = UUID.randomUUID().toString();
            int errno = jsonObject.optInt("errno", -1);
            if (errno == 0) {

                /**
                 * parse ext
                 */
                JSONObject ext = jsonObject.optJSONObject("ext");
                // clickUrl stays null without ext, and is an empty string when ext lacks clickUrl.
                String clickUrl = null;
                if (ext != null) {
                    clickUrl = ext.optString("clickUrl");
                }

                JSONObject data = jsonObject.optJSONObject("data");
                String sid = jsonObject.optString("sid");
                // data must be present: a missing data object throws here and the method returns
                // null.
                long timestamp = data.optLong("timestamp");

                // 获取对应模版
                long templateVersion = -1;
                String templateUrl = null;
                // The template is checked only when SdkParams.isNewsDetailTemplate() is true and
                // data has transcoding_tpl; otherwise version -1 and a null url are passed on.
                // NewsTemplateManager.hasTemplateOrDownload gets the version and url before the
                // list is built.
                if (SdkParams.isNewsDetailTemplate()) {
                    JSONObject transcodingTpl = data.optJSONObject("transcoding_tpl");
                    if (transcodingTpl != null) {
                        templateUrl = transcodingTpl.optString("tpl");
                        templateVersion = transcodingTpl.optLong("version");
                        NewsTemplateManager.hasTemplateOrDownload(context, templateVersion, templateUrl);
                    }
                }
                return TemplateNews.createList(context, requestTs, responseTs, (VideoListRequest) request, data.optJSONArray("res"), sid, requestId, clickUrl, timestamp, templateUrl, templateVersion);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("TemplateFactory", "" + e);
            return null;
        }
    }

    public static List<TemplateBase> createFromTemplates(final Context context, final long requestTs, final long responseTs, final BaseRequest3 request, final JSONObject jsonObject) {
        try {
            int errno = jsonObject.optInt("errno", -1);
            if (errno == 0) {
                final JSONArray jsonArray = jsonObject.optJSONArray("data");

                // 获取对应模版
                long templateVersion = -1;
                String templateUrl = null;
                if (SdkParams.isNewsDetailTemplate()) {
                    // Unlike createFromNewsList, transcoding_tpl is read from the top level of the
                    // reply, not from data.
                    JSONObject transcodingTpl = jsonObject.optJSONObject("transcoding_tpl");
                    if (transcodingTpl != null) {
                        templateUrl = transcodingTpl.optString("tpl");
                        templateVersion = transcodingTpl.optLong("version");
                        NewsTemplateManager.hasTemplateOrDownload(context, templateVersion, templateUrl);
                    }
                }
                return NewsItem3.createList(context, requestTs, responseTs, (DirectUrlRequest) request, jsonArray, templateUrl, templateVersion);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("TemplateFactory", "" + e);
            return null;
        }
    }

    public static List<TemplateBase> createFromSingle(final Context context, final long requestTs, final long responseTs, final BaseRequest3 request, final JSONObject jsonObject) {
        try {
            final int errno = jsonObject.optInt("errno", -1);

            if (errno == 0) {
                final JSONObject data = jsonObject.optJSONObject("data");

                final JSONObject json = new JSONObject();
                // Wraps the single data object in a one-element array by reparsing its text, e.g.
                // {"id":1} becomes [{"id":1}], so the array-based builder can be reused. A missing
                // data object throws and gives null.
                JsonUtils.putJsonArray(json, "data", new JSONArray("[" + data.toString() + "]"));

                final JSONArray jsonArray = json.optJSONArray("data");

                return ArrayTemplateBuilder.createList(context, requestTs, responseTs, (CityRequest) request, jsonArray, jsonObject.optString("sid"));
            } else {
                return null;
            }
        } catch (final Exception e) {
            Log.e("TemplateFactory", "" + e);
            return null;
        }
    }
}
