/*
 * Static entry points for the SDK's network requests. Most methods build a request through
 * RequestFactory or a request class, note the start time, and pass the URL, cookies and a callback
 * to WeatherApiClient.getInstance().requestJson; the callback classes parse the JSON reply and
 * report to the caller's listener. Where the built request is checked and found null, nothing is
 * sent and, except in requestRecommendImage, no listener is called. requestToken and
 * requestNewsDetail run on the calling thread and return their result, and requestAds goes through
 * AppContextHolder.requestAds instead of a JSON request.
 */
package unnamed;

import android.net.Uri;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsRequestHelper {
    /**
     * Posts a video list request built by RequestFactory.createVideoListRequest; the reply goes to
     * ListRequestCallback, which also receives totalEvent as the scene value for its show reports.
     */
    public static void postEventWithChannel(Context context, String adStr, SceneConfig sceneInfo, int action, String channel, int totalEvent, long newestTime, long oldestTime, ListResponseCallback listener) {

        BaseRequest3 request = RequestFactory.createVideoListRequest(
                NetworkUtils3.getUid(context),
                adStr,
                sceneInfo,
                action,
                channel,
                totalEvent,
                newestTime,
                oldestTime
        );
        // Start time stored in the callback, which pairs it with the time the reply arrives when
        // building templates.
        long startTime = System.currentTimeMillis();
        WeatherApiClient.getInstance().requestJson(
                request.getUrl(),
                request.getCookies(),
                new ListRequestCallback(startTime, request, listener, context, totalEvent));
    }

    /**
     * Same flow as postEventWithChannel but with a VideoRequest built directly (no adStr) and
     * ChannelListCallback2, which stamps the channel on every template and stays silent on
     * failure.
     */
    public static void postEvent(Context context, SceneConfig sceneInfo, int action, String channel, int totalEvent, long newestTime, long oldestTime, ListResponseCallback listener) {
        String uid = NetworkUtils3.getUid(context);

        VideoRequest request = new VideoRequest(
                uid,
                sceneInfo,
                action,
                channel,
                totalEvent,
                newestTime,
                oldestTime
        );

        long startTime = System.currentTimeMillis();
        WeatherApiClient.getInstance().requestJson(
                request.getUrl(),
                request.getCookies(),
                new ChannelListCallback2(listener, context, startTime, request, channel));
    }

    /**
     * 获取广告列表
     */
    private static void requestAds(Context context, BaseRequest3 request, List<AdSpaceConfig> itemIndices,
                                   SceneConfig sceneInfo, int action, String channel, int totalEvent,
                                   ListResponseCallback listener) {
        // Builds the ad context map from action, channel and six SceneConfig fields;
        // AdResponseListener later wraps each returned ad as a TemplateAd reported against the
        // given request.
        NetworkUtils3.getUid(context);
        Map<String, Object> context1 = new HashMap<String, Object>();
        context1.put("action", action);
        context1.put("channel", channel);
        context1.put("scene", sceneInfo.scene);
        context1.put("subscene", sceneInfo.subscene);
        context1.put("rootScene", sceneInfo.rootScene);
        context1.put("rootSubscene", sceneInfo.rootSubscene);
        context1.put("referScene", sceneInfo.referScene);
        context1.put("referSubscene", sceneInfo.referSubscene);

        AppContextHolder.requestAds(itemIndices, context1, new AdResponseListener(request, sceneInfo, channel, listener));
    }

    /**
     * 普通广告位信息流
     */
    public static void requestAdList(Context context, List<AdSpaceConfig> itemIndices,
                                     SceneConfig sceneInfo, int action, String channel, int totalEvent,
                                     ListResponseCallback listener) {
        // The request from createLocalRequest is not sent here; requestAds only hands it on so the
        // ad reply reaches the listener labelled with it.
        String uid = NetworkUtils3.getUid(context);

        BaseRequest3 request = RequestFactory.createLocalRequest(uid,
                sceneInfo, action, channel, totalEvent);

        requestAds(context, request, itemIndices, sceneInfo, action, channel, totalEvent, listener);
    }

    /**
     * 塞channel广告位信息流
     */
    public static void requestAdListByType(Context context, List<AdSpaceConfig> itemIndices,
                                           SceneConfig sceneInfo, int action, String channel, int totalEvent,
                                           ListResponseCallback listener) {
        // Differs from requestAdList only in labelling the ad reply with a request from
        // createChannelSceneRequest.
        String uid = NetworkUtils3.getUid(context);

        BaseRequest3 request = RequestFactory.createChannelSceneRequest(uid,
                sceneInfo, action, channel, totalEvent);

        requestAds(context, request, itemIndices, sceneInfo, action, channel, totalEvent, listener);
    }

    /**
     * Scene list with adStr in the first of the two optional string slots of
     * createVideoDetailRequest; SceneListCallbackA parses the reply with createFromNews and
     * reports nothing on failure.
     */
    public static void requestSceneList(Context context, SceneConfig sceneInfo, int action, String channel, String adStr, int totalEvent, ListResponseCallback listener) {
        String uid = NetworkUtils3.getUid(context);

        BaseRequest3 request = RequestFactory.createVideoDetailRequest(
                uid,
                sceneInfo,
                action,
                channel,
                adStr,
                null,
                totalEvent);
        if (request != null) {
            long startTime = System.currentTimeMillis();

            WeatherApiClient.getInstance().requestJson(
                    request.getUrl(),
                    request.getCookies(),
                    new SceneListCallbackA(listener, request, context, startTime));
        }
    }

    /**
     * Mirror of requestSceneList: adStr moves to the second optional slot, the first is null, and
     * the reply goes to SceneListCallbackB.
     */
    public static void requestSceneListReversed(Context context, SceneConfig sceneInfo, int action, String channel, String adStr, int totalEvent, ListResponseCallback listener) {
        String uid = NetworkUtils3.getUid(context);

        BaseRequest3 request = RequestFactory.createVideoDetailRequest(
                uid,
                sceneInfo,
                action,
                channel,
                null,
                adStr,
                totalEvent);
        if (request != null) {
            long startTime = System.currentTimeMillis();

            WeatherApiClient.getInstance().requestJson(
                    request.getUrl(),
                    request.getCookies(),
                    new SceneListCallbackB(listener, request, context, startTime));
        }
    }

    /**
     * Fetches a scene by name through createSceneNameRequest; SceneListCallbackD builds templates
     * with createFromSingle.
     */
    public static void requestSceneName(Context context, String sceneName, SceneConfig sceneInfo, ListResponseCallback listener) {
        BaseRequest3 request = RequestFactory.createSceneNameRequest(sceneName, sceneInfo);
        if (request != null) {
            long startTime = System.currentTimeMillis();

            WeatherApiClient.getInstance().requestJson(
                    request.getUrl(),
                    request.getCookies(),
                    new SceneListCallbackD(listener, request, context, startTime));
        }
    }

    /**
     * 相关阅读
     */
    public static void requestRelate(Context context, SceneConfig sceneInfo, int action, String relate, String adStr, int totalEvent, ListResponseCallback listener) {
        // Related-reading request; totalEvent becomes the position RelateRequestCallback passes to
        // each relate-show report.
        String uid = NetworkUtils3.getUid(context);
        BaseRequest3 request = RequestFactory.createDirectRequest(
                uid,
                sceneInfo,
                action,
                relate,
                adStr,
                totalEvent);
        if (request != null) {
            long startTime = System.currentTimeMillis();
            Logger2.debug("RequestManager", "req rela", request.getUrl());
            RelateRequestCallback callBack = new RelateRequestCallback(context, startTime, request, listener, totalEvent);
            // Only relate_search_result sends the request's extra headers as well; any other
            // relate value uses the plain JSON call.
            if (relate.equals("relate_search_result")) {
                WeatherApiClient.getInstance().requestJsonWithHeaders(request.getUrl(),
                        request.getCookies(), request.getHeaders(), callBack
                );
            } else {
                WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), callBack);
            }
        }
    }

    /**
     * The caller's JsonCallback gets the raw reply directly, with no parsing here.
     */
    public static void requestTokenData(Context context, String adStr, String push, String log, JsonCallback listener) {
        BaseRequest3 request = RequestFactory.createTokenRequest(
                adStr,
                push,
                log
        );

        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), listener);
        }
    }

    /**
     * Content page request; ResultRequestCallback wraps the reply in a NewsPageLoader created for
     * this request and tarType, then passes it to listener.
     */
    public static void requestPage(Context context, final SceneConfig sceneInfo, final int action, final String channel, final String contentId, final String refId, final String rootId, int tarType, final ResultCallback4<NewsPageLoader> listener) {
        String uid = NetworkUtils3.getUid(context);

        PageRequest request = RequestFactory.createPageRequest(uid, sceneInfo, action, channel, contentId, refId, rootId, tarType);

        if (request != null) {
            long startTime = System.currentTimeMillis();
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(),
                    new ResultRequestCallback(request, tarType, listener, startTime, context)
            );
        }
    }

    /**
     * 同步,新闻SDK取Token
     */
    public static String requestToken() {
        // Blocking token fetch with a cache: a stored token is reused while createTime + expiresIn
        // is still after the current time in seconds. For example createTime 1000 and expiresIn
        // 7200 keep it valid until 8200; at 8200 or later, or with nothing stored, a new token is
        // fetched.
        TokenStore info = TokenStore.load();

        if (info == null ||
                (info.createTime + info.expiresIn <= System.currentTimeMillis() / 1000)) {
            try {
                SignedRequest request = new SignedRequest();
                String tokenUrl = request.getUrl();

                if (SdkParams.isDebug())
                    Log.d("RequestToken uri", tokenUrl);

                HttpResponse2 response = HttpUtil.fetchSyncHeaders(tokenUrl, null);

                // A failed HTTP reply returns the empty string at once; a non-zero or missing
                // errno, a missing data object or any exception falls through to the same empty
                // result at the end.
                if (!response.isSuccess()) return "";

                String result = response.getBodyString();

                // 不输出响应内容，其中含有access_token
                if (SdkParams.isDebug())
                    Log.d("RequestToken", "token response received");

                JSONObject resultObject = new JSONObject(result);
                int errno = resultObject.optInt("errno", -1);

                if (errno == 0) {
                    JSONObject dataObject = resultObject.optJSONObject("data");

                    if (dataObject != null) {
                        // The current time in seconds is saved with the server's data as create_ts
                        // before it is stored.
                        dataObject.put("create_ts", System.currentTimeMillis() / 1000);

                        TokenStore.save(dataObject.toString());
                        // The token comes from the same data object that was just saved, so the
                        // stored copy and the returned value agree.
                        return dataObject.optString("access_token");
                    }
                }

            } catch (Exception e) {
            }
        } else {
            return info.accessToken;
        }


        return "";
    }

    /**
     * 根据屏幕名字请求场景名字细节数据
     */
    public static void requestSceneListByName(Context context, String scene, ListResponseCallback listener) {
        // Builds a refer request from the screen name and lets SceneListCallbackC parse it with
        // createFromTenItems.
        BaseRequest3 request = RequestFactory.createReferRequest(scene);

        if (request != null) {
            long startTime = System.currentTimeMillis();
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new SceneListCallbackC(listener, request, context, startTime));
        }
    }

    /**
     * 股市
     */
    public static void requestStock(SceneConfig sceneInfo, long adStr, long channel, ResponseCallback<StockTemplate> listener) {
        // adStr and channel are long values handed to createTimeRequest; ContentRequestCallback
        // reports failures with a null template and TYPE_TWO.
        ReportTimeRequest request = RequestFactory.createTimeRequest(sceneInfo, adStr, channel);
        if (request != null) {
            long startTime = System.currentTimeMillis();
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new ContentRequestCallback(listener, request, startTime));
        }
    }

    public static void requestTopList(Context context,
                                      final SceneConfig sceneInfo,
                                      int action,
                                      String channel, final ArrayList<TopIndexTemplate> data,
                                      final ListResponseCallback listener) {
        // The request is built even when listener is null, but loading runs only with a listener;
        // AdListCallback forwards the loaded entries to it labelled with this request.
        final BaseRequest3 request = RequestFactory.createRecommendRequest(sceneInfo, action, channel, data);
        TopListLoadListener wrapper = new AdListCallback(listener, request);

        if (listener != null) {
            TopListDataFilter.loadTopList(context, sceneInfo, action, channel, data, wrapper);
        }
    }

    /**
     * Used by fetchTags with the query as the channel; the reply goes unparsed to listener.
     */
    public static void requestChannelPage(final String channel, final JsonCallback listener) {
        BaseRequest3 request = RequestFactory.createChannelPageRequest(channel);

        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), listener);
        }
    }

    /** The weather news of a city: the city's scene list (see requestSceneName). */
    public static void requestWeather(Context context, String cityName, SceneConfig sceneInfo, ListResponseCallback listener) {
        requestSceneName(context, cityName, sceneInfo, listener);
    }

    /** The interest tags found for a query (detect tags; answer {"errno":0,"data":["a:b",...]}). */
    public static void fetchTags(String query, JsonCallback listener) {
        // Reuses the channel page request, passing the query where a channel name is expected.
        requestChannelPage(query, listener);
    }

    /**
     * Uploads the interest tags the user picked ("a:b|c:d"). The listener gets onSuccess (with an
     * empty list) when the server accepts them, onFailure 3 for a bad answer and 4 when the
     * request fails.
     */
    public static void submitInterest(String tags, final TagListListener listener) {
        // Tags are URI-encoded before requestTag; a reply counts as accepted only when it is
        // non-null with errno 0, and a missing errno reads as -1, which is a failure.
        requestTag(Uri.encode(tags), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data, Object... args) {
                if (listener == null) {
                    return;
                }
                if (data != null && data.optInt("errno", -1) == 0) {
                    listener.onSuccess(new ArrayList<String>());
                } else {
                    listener.onFailure(3);
                }
            }

            @Override
            public void onFailure(int statusCode, Object errorData) {
                if (listener != null) {
                    listener.onFailure(4);
                }
            }
        });
    }

    /** The number of new comments of a page (blocking; call it off the main thread). */
    public static int requestCommentCount(Context context, String commentUrl, String pageKey) {
        return CommentApi.getNewCommentCount(context, commentUrl, pageKey);
    }

    /**
     * The tag goes to createTagRequest as given; submitInterest URI-encodes it before calling.
     */
    public static void requestTag(String tag, final JsonCallback listener) {
        BaseRequest3 request = RequestFactory.createTagRequest(tag);

        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), listener);
        }
    }

    /**
     * The recommended words for a news title (see requestTitle): onSuccess gets the top word,
     * then onSuccessData the bottom words. Nothing is called when the request fails.
     */
    public static void requestRecommendWord(String title, final CallbackAdapter<RecommendWordData> callback) {
        // On a reply, onSuccess gets the whole data and then onSuccessData its bottom words; a
        // null group from LinkGroup.fromJson or a null callback stops both.
        requestTitle(title, new ResponseCallback<LinkGroup>() {
            @Override
            public void onResponse(BaseRequest3 request, LinkGroup group, int status) {
                if (group == null || callback == null) {
                    return;
                }
                RecommendWordData data = new RecommendWordData();
                data.topWord = group.getFirstTopTitle();
                data.bottomWords = group.getBottomTitles();
                callback.onSuccess(data);
                callback.onSuccessData(data.bottomWords);
            }
        });
    }

    /**
     * ParsedContentCallback turns the reply into a LinkGroup reported with StatItem.TYPE_ONE and
     * ignores failures.
     */
    public static void requestTitle(String title, ResponseCallback<LinkGroup> listener) {
        BaseRequest3 request = RequestFactory.createTitleRequest(title);

        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(),
                    new ParsedContentCallback(listener, request));
        }
    }

    /**
     * Sends the parameters asynchronously to UrlConfig.getDoctorUrl() with no handler for the
     * reply; ListRequestCallback uses it for failure statistics.
     */
    public static void reportStatistics(Map<String, String> params) {
        HttpUtil.getAsyncWithHeaders(UrlConfig.getDoctorUrl(), params, null, null);
    }

    /** Hears a list of news or image sets arrive; null when the request failed. */
    public interface NewsListLoadL {
        /**
         * hasmore and isLocalRead are false in each of requestRecommendImage's calls.
         */
        void callbackNewsListLoad(List<TemplateBase> list, boolean hasmore, boolean isLocalRead);
    }

    /**
     * 图集的相关推荐: the image sets of a gallery's recommend address (at most ten).
     */
    public static void requestRecommendImage(final Context context, String url, final NewsListLoadL listener) {
        // Unlike the other methods, a null request is reported to the listener as a null list
        // instead of being dropped; failures are reported the same way.
        final BaseRequest3 request = RequestFactory.createReferRequest(url);
        if (request == null) {
            if (listener != null) {
                listener.callbackNewsListLoad(null, false, false);
            }
            return;
        }
        final long startTime = System.currentTimeMillis();
        WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data, Object... args) {
                if (listener != null) {
                    // End time is read when the reply arrives and passed with startTime to
                    // createFromTenItems.
                    listener.callbackNewsListLoad(TemplateFactory.createFromTenItems(context, startTime,
                            System.currentTimeMillis(), request, data), false, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Object errorData) {
                if (listener != null) {
                    listener.callbackNewsListLoad(null, false, false);
                }
            }
        });
    }

    /**
     * 图集详情, fetched on the calling thread: from detailApi when given (with this device's u),
     * else from the detail endpoint for rawUrl. Null when the reply is empty.
     */
    public static NewsItemData2 requestNewsDetail(Context context, String rawUrl, String detailApi) throws Exception {
        // Throws on encoding or JSON errors instead of catching them.
        String url;
        if (TextUtils.isEmpty(detailApi)) {
            // rawUrl is URL-encoded as UTF-8 so its own query characters stay inside the url
            // parameter; for example a&b=c is sent as a%26b%3Dc.
            url = UrlConfig.getDetailUrl() + "?f=json&sign=" + SdkParams.getAppKey() + "&url="
                    + URLEncoder.encode(rawUrl, "UTF-8") + "&u=" + SdkParams.getDeviceImsi();
        } else {
            url = RequestUtil.replaceQueryParam(detailApi, "u", SdkParams.getDeviceImsi());
        }
        String text = WeatherApiClient.getInstance().fetchText(url, null);
        // Returning before parsing matters because new JSONObject on an empty string would throw.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return NewsItemData2.fromJson(new JSONObject(text));
    }

}
