package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.Collections;
import java.util.List;

/**
 * Entry of the news pages into the news server: feed lists, related news and related videos, each
 * sent through NewsRequestHelper and answered to the page's own kind of listener.
 */
public class NewsLoader {

    /** Answer of a related news request: the items, whether more follow, and the ads among them. */
    public interface LoadListener {
        void onLoad(List<TemplateBase> list, boolean more, boolean adTop, List<TemplateBase> adList);
    }

    /** Answer of a feed request: the items, or the reason there are none. */
    public interface Callback {
        void onSuccess(List<TemplateBase> templates);

        void onError(String message);
    }

    /** A listener of one item (a stock card, ...) handed over as a list. */
    public interface DataCall<T> extends ResponseCallback<T> {
        void onCallback(List<T> templates, boolean fromCache);

        void onError();

        @Override
        default void onResponse(BaseRequest3 request, T obj, int status) {
            if (obj != null) {
                onCallback(Collections.singletonList(obj), false);
            } else {
                onError();
            }
        }
    }

    /** A feed page of a channel; action is the refresh direction, newest/oldest the show times already held. */
    public static void requestNews(Context context, String adStr, SceneConfig config, int action, String channel,
            long newest, long oldest, TemplateListCallback callback) {
        NewsRequestHelper.postEventWithChannel(context, adStr, config, action, channel, 0, newest, oldest,
                new ListAdapter(callback));
    }

    public static void requestNews(Context context, boolean video, String adStr, SceneConfig config, int action,
            String channel, long newest, long oldest, final Callback callback) {
        ListResponseCallback listener = new ListResponseCallback() {
            @Override
            public void onResponse(BaseRequest3 request, final List<TemplateBase> templates, int status) {
                if (callback == null) {
                    return;
                }
                // The answer comes on the network thread; the page's callback updates views, so it runs on the main thread.
                // An empty page (TYPE_FOUR) is a success with nothing new; a failure shows the page's own no-net text.
                ThreadHelper.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (templates != null) {
                            callback.onSuccess(templates);
                        } else {
                            callback.onError(null);
                        }
                    }
                });
            }
        };
        if (video) {
            NewsRequestHelper.postEvent(context, config, action, channel, 0, newest, oldest, listener);
        } else {
            NewsRequestHelper.postEventWithChannel(context, adStr, config, action, channel, 0, newest, oldest, listener);
        }
    }

    /** The feed of the local (city) portal. */
    public static void loadNews(Context context, String adStr, SceneConfig config, int action, String channel,
            long newest, long oldest, TemplateListCallback callback) {
        requestNews(context, adStr, config, action, channel, newest, oldest, callback);
    }

    /** A portal feed; channel names the list ("youlike", ...). */
    public static void load(Context context, boolean video, String appId, SceneConfig config, int action,
            String channel, long newest, long oldest, TemplateListCallback callback) {
        if (video) {
            NewsRequestHelper.postEvent(context, config, action, channel, 0, newest, oldest, new ListAdapter(callback));
        } else {
            requestNews(context, "", config, action, channel, newest, oldest, callback);
        }
    }

    /** News related to a detail page; relateParam is the relate address the page was given. */
    public static void loadNews(Context context, SceneConfig config, int action, String channel, int position,
            int count, String relateParam, final LoadListener listener) {
        if (channel == null) {
            return;
        }
        NewsRequestHelper.requestRelate(context, config, action, channel, relateParam, position,
                new ListResponseCallback() {
                    @Override
                    public void onResponse(BaseRequest3 request, List<TemplateBase> templates, int status) {
                        if (listener != null) {
                            listener.onLoad(templates, false, false, null);
                        }
                    }
                });
    }

    /** News related to a detail page (as loadNews), handed over as a template list. */
    public static void load(Context context, SceneConfig config, int action, String channel, long newest,
            long oldest, String relateParam, TemplateListCallback callback) {
        if (channel == null) {
            return;
        }
        NewsRequestHelper.requestRelate(context, config, action, channel, relateParam, 0, new ListAdapter(callback));
    }

    /** Videos related to a video, from the relate address of the video's details. */
    public static void requestRelateByUrl(Context context, SceneConfig config, int action, String channel,
            long newest, long oldest, String relateUrl, TemplateListCallback callback) {
        NewsRequestHelper.requestSceneListReversed(context, config, action, channel, relateUrl, 0, new ListAdapter(callback));
    }

    /** Videos related to a video, found from the video's own address. */
    public static void requestRelateByVideo(Context context, SceneConfig config, int action, String channel,
            long newest, long oldest, String videoUrl, TemplateListCallback callback) {
        NewsRequestHelper.requestSceneList(context, config, action, channel, videoUrl, 0, new ListAdapter(callback));
    }

    public static void loadRelateVideos(Context context, SceneConfig config, int action, String channel,
            long newest, long oldest, String relateUrl, TemplateListCallback callback) {
        requestRelateByUrl(context, config, action, channel, newest, oldest, relateUrl, callback);
    }

    public static void loadRelateVideosByWapUrl(Context context, SceneConfig config, int action, String channel,
            long newest, long oldest, String wapUrl, TemplateListCallback callback) {
        requestRelateByVideo(context, config, action, channel, newest, oldest, wapUrl, callback);
    }

    /** Non-zero when the video pages of this scene show a video ad: the cloud holds an ad config for it. */
    public static int getVideoAdPolicy(int scene, int subscene, String channel) {
        return VideoAdManager.getInstance().getConfig(scene, subscene) != null ? 1 : 0;
    }

    public static int getVideoAdType(int scene, int subscene, String channel) {
        return getVideoAdPolicy(scene, subscene, channel);
    }

    public static int checkPolicy(int scene, int subscene, String channel) {
        return getVideoAdPolicy(scene, subscene, channel);
    }

    /** Hands a list answer to a TemplateListCallback with its status. */
    static final class ListAdapter implements ListResponseCallback {
        private final TemplateListCallback callback;

        ListAdapter(TemplateListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(BaseRequest3 request, List<TemplateBase> templates, int status) {
            if (callback != null) {
                // The pages read the first argument as an error code: 0 when the items came (status is then the page's type).
                callback.onResponse(templates != null ? 0 : status, null, templates);
            }
        }
    }
}
