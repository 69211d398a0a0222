/*
 * Opens news and video detail pages in a separate app through explicit Intents, and falls back to
 * the SDK's own pages when that fails. Each launcher asks the shared ItemActionHandler from
 * getSceneHelper for the NewsItem2 configured at a scene pair. The item's getters supply the
 * Intent action, package and class, the from value and a root scene pair. mergeBundle then folds
 * the caller's two Bundles together and rewrites the scene data inside any embedded template or
 * web-info JSON before they go out as extras. Video launches for a TemplateNews without a vid are
 * finished by VideoUrlResolveTask. The remaining methods derive labels and suffixes from type
 * codes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.newssdk.page.NewsNativeWebPage;
import com.qihoo360.newssdk.page.NewsVideoPage;
import com.qihoo360.newssdk.page.NewsWebViewPage;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻导出工具类
 */
@SuppressWarnings("WeakerAccess")
public class NewsExportHelper {

    /**
     * Read once when the class loads; it only gates the debug logs in the catch blocks below.
     */
    private static final boolean debug = SdkParams.isDebug();


    /**
     * Eager singleton with no state of its own; each instance method forwards to getSceneHelper().
     */
    private static final NewsExportHelper instance = new NewsExportHelper();

    /** Instance form used by the news containers; it forwards to the scene helper. */
    public static NewsExportHelper getInstance() {
        return instance;
    }

    /**
     * May return null; the static launchers treat a null item as having no target and return
     * false.
     */
    public NewsItem2 getExportItem(int scene, int subscene) {
        return getSceneHelper().findItem(scene, subscene);
    }

    /**
     * Both notify methods pass their arguments through unchanged to the shared helper.
     */
    public void notifyThemeChanged(ContainerBase container, int themeId, int theme) {
        getSceneHelper().onContainerEvent(container, themeId, theme);
    }

    public void notifyVisibilityChanged(ContainerBase container, TemplateBase template, boolean visible) {
        getSceneHelper().onItemShown(container, template, visible);
    }

    /** Splits a JSON array into the JSON text of each element; null when it does not parse. */
    public static List<String> parseStringList(String jsonStr) {
        // Null or empty input returns null, the same as unparsable JSON, while "[]" returns an
        // empty list.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(jsonStr);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                // optString gives each element's string form, so ["a",1] yields "a" and "1".
                list.add(array.optString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Helper for scene, subscene. */
    public static ItemActionHandler getSceneHelper() {
        // Every static method and the singleton share this one helper held in SharedHolder.
        return SharedHolder.helper;
    }

    /**
     * Returns false when no context or item is available, or when a non-TemplateNews launch fails.
     * For a TemplateNews it returns true even if the launch is deferred to VideoUrlResolveTask or
     * ends in the in-SDK fallback page.
     */
    public static boolean startVideoDetail(Context context, String channel, Bundle from, Bundle inData, int scene, int subscene, int flag, TemplateBase templateBase) {
        if (context == null) {
            // A null caller context falls back to the SDK-wide context; if that is also null,
            // nothing can be started.
            context = SdkParams.getContext();
            if (context == null) return false;
        }

        NewsItem2 item = getSceneHelper().findItem(scene, subscene);
        if (item == null) return false;
        // This name is only sent as the S1 extra; the Intent's component comes from other item
        // fields below.
        String className = item.getUrl();
        if (TextUtils.isEmpty(className)) {
            className = NewsVideoPage.class.getName();
        }

        //用Intent跳转视频详情
        Intent i = new Intent(item.getExtra());
        // setClassName takes getPublishTime() as the package and getImageUrl() as the class, with
        // getExtra() as the action.
        i.setClassName(item.getPublishTime(), item.getImageUrl());
        // 强制添加FLAG_ACTIVITY_NEW_TASK
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // fill "from"
        from.putString("from", (flag == 0) ? item.getKeyword() : item.getSourceName());
        // The item's getViewCount() and getPosition() serve as the root scene pair that
        // mergeBundle stamps into the template data.
        i.putExtras(mergeBundle(from, inData, item.getViewCount(), item.getPosition()));
        // 目标页面类名
        i.putExtra("S1", className);

        // lightSky is true only for that exact package; together with isLlqMode() it decides
        // whether a click stat is recorded.
        boolean lightSky = "com.lightsky.video".equals(item.getPublishTime());
        // The video tab is recognised only by the template's scene data being scene 9002 with
        // subscene 3.
        boolean isTabVideo = templateBase != null && ((templateBase.getSceneCommData().scene == 9002) && (templateBase.getSceneCommData().subscene == 3));

        String hisChannel = templateBase != null ? templateBase.channel : null;
        // Without a TemplateNews, the stat is recorded before the launch and regardless of its
        // result. The later paths record it only after a successful start.
        if (templateBase == null || !(templateBase instanceof TemplateNews)) {
            if (lightSky && SdkParams.isLlqMode())
                ListStats.clickKappDetail(context, isTabVideo ? "tab_video" : "tab_hot", hisChannel);
            return startActivitySafely(context, i);
        }

        // 视频Tab下，按视频地址中的channel_id找出对应频道
        do {
            if (!isTabVideo) {
                break;
            }
            if (TextUtils.isEmpty(((TemplateNews) templateBase).videoUrl)) {
                break;
            }
            try {
                Uri u = Uri.parse(((TemplateNews) templateBase).videoUrl);
                String code = u.getQueryParameter("channel_id");
                if (!TextUtils.isEmpty(code)) {
                    // Example: a videoUrl with channel_id=12 scans the stored channels and takes
                    // info.code from the first non-null entry whose channelId is 12. If nothing
                    // matches, hisChannel is left unchanged.
                    int channelId = Integer.valueOf(code);
                    List<ChannelItem2> items = VideoChannelStore.loadChannels(context);
                    for (ChannelItem2 t : items) {
                        if (t == null)
                            continue;
                        if (channelId == t.channelId) {
                            hisChannel = t.info.code;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
            }
        } while (false);

        String vid = ((TemplateNews) templateBase).vid;
        if (TextUtils.isEmpty(vid)) {
            // With no vid the id must be fetched first, so the prepared Intent and context go to
            // the background task and this method returns true at once. The one-element array only
            // feeds doInBackground.
            new VideoUrlResolveTask(templateBase, i, context, from, lightSky, isTabVideo, hisChannel).execute(new String[]{""});
        } else {
            String strategy = "";
            try {
                Uri u = Uri.parse(((TemplateNews) templateBase).videoUrl);
                // strategy stays empty if parsing throws, and is null when the URL has no strategy
                // parameter.
                strategy = u.getQueryParameter("strategy");
            } catch (Throwable e) {
            }
            putVideoExtras(vid, strategy, templateBase.postfix, i);
            // If the external app cannot be started, the SDK's own NewsVideoPage opens with the
            // same from Bundle; the stat is recorded only on success.
            if (!startActivitySafely(context, i)) {
                ActionJumpUtil.startActivityByTemplate(context, NewsVideoPage.class.getName(), templateBase, from);
            } else {
                if (lightSky && SdkParams.isLlqMode())
                    ListStats.clickKappDetail(context, isTabVideo ? "tab_video" : "tab_hot", hisChannel);
            }
        }

        return true;
    }

    /**
     * Starts from the application context, so the Intent needs FLAG_ACTIVITY_NEW_TASK. Any
     * Throwable, including a missing target activity, becomes false and is logged only in debug
     * builds.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean success = false;
        try {
            context.getApplicationContext().startActivity(intent);
            success = true;
        } catch (final Throwable e) {
            if (debug) {
                SdkLogger.debug("ExportUtil", "#startExportAppVideoDetail : catch Throwable - " + (e == null ? "null" : e.getClass().getName()));
            }
        }
        return success;
    }

    public static void putVideoExtras(String vid, String strategy, String postfix, Intent intent) {
        // Does nothing for an empty vid or a null Intent, so the launch then carries no video
        // extras.
        if (TextUtils.isEmpty(vid) || intent == null) {
            return;
        }

        intent.putExtra("KEY_VIDEO_ID", vid);
        intent.putExtra("KEY_VIDEO_TYPE", "detail");
        intent.putExtra("KEY_BACK_TO_HOME_PAGE", false);
        // KEY_FROM_SIGN and KEY_FROM_APP_ID both carry SdkParams.getAppKey().
        intent.putExtra("KEY_FROM_SIGN", SdkParams.getAppKey());
        intent.putExtra("KEY_FROM_PACKAGE", SdkParams.getPackageName());
        intent.putExtra("KEY_FROM_APP_VERSION", SdkParams.getAppVersion());
        intent.putExtra("KEY_FROM_SDK_VERSION", SdkParams.getNewsSdkVersion());
        intent.putExtra("KEY_FROM_APP_ID", SdkParams.getAppKey());
        intent.putExtra("KEY_POSTFIX", postfix);
        intent.putExtra("KEY_RE", "4005001");
    }

    /** 外部调用进入新闻文章详情页 */
    public static boolean startNewsDetail(Context context, String channel, Bundle from, Bundle inData, int scene, int subscene, int flag) {
        if (context == null) {
            context = SdkParams.getContext();
            if (context == null) return false;
        }

        NewsItem2 item = getSceneHelper().findItem(scene, subscene);
        if (item == null) return false;

        // An empty getContentId() falls back by channel: web view type 1 or 2 selects
        // NewsNativeWebPage, and any other type selects NewsWebViewPage.
        String className = item.getContentId();
        if (TextUtils.isEmpty(className)) {
            int webViewType = ActionJumpUtil.parseWebViewType(channel);
            className = NewsWebViewPage.class.getName();
            if (webViewType == 1 || webViewType == 2) {
                className = NewsNativeWebPage.class.getName();
            }
        }

        //用Intent跳转新闻文章
        Intent i = new Intent(item.getSummary());
        i.setClassName(item.getPublishTime(), item.getImageUrl());
        // 强制添加FLAG_ACTIVITY_NEW_TASK
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // fill "from"
        from.putString("from", (flag == 0) ? item.getKeyword() : item.getSourceName());
        // Here the root scene pair comes from getWidth() and getHeight().
        i.putExtras(mergeBundle(from, inData, item.getWidth(), item.getHeight()));
        // 目标页面类名
        i.putExtra("S1", className);

        // 启动Activity
        try {
            // Unlike startActivitySafely, this starts from the caller's context as given, and
            // there is no in-SDK fallback on failure.
            context.startActivity(i);
            return true;
        } catch (Throwable e) {
            if (debug) {
                SdkLogger.debug("ExportUtil", "#startExportAppNewsDetail : catch Throwable - " + (e == null ? "null" : e.getClass().getName()));
            }
            return false;
        }
    }

    /**
     * Returns from itself, modified in place, or a new Bundle when from is null; a null inData
     * counts as empty. inData's keys are copied over from's, so a key present in both, even
     * "from", takes inData's value. inData is also nested whole under
     * EXTRA_NEWS_SDK_EXPORT_PARAMS.
     */
    private static Bundle mergeBundle(Bundle from, Bundle inData, int rootScene, int rootSubscene) {
        if (from == null) {
            from = new Bundle();
        }
        if (inData == null) {
            inData = new Bundle();
        }

        from.putAll(inData);
        from.putBundle("EXTRA_NEWS_SDK_EXPORT_PARAMS", inData);

        // Read after the merge, so inData can supply either JSON; when both are present, only the
        // template is rewritten.
        String sjd = from.getString("extra_key_initial_template");
        String wid = from.getString("key_web_info");
        if (sjd != null) {
            TemplateNews t = TemplateNews.createFromJsonString(sjd);
            if (t != null) {
                // getInt gives 0 for a missing refer key.
                t.referScene = inData.getInt("EXTRA_EXPORT_FROM_REFER_SCENE");
                t.referSubscene = inData.getInt("EXTRA_EXPORT_FROM_REFER_SUB_SCENE");
                // The root pair overrides scene and subscene only when both are positive. For
                // example, 9001 and 1 replace them, while 0 for either leaves the template's own
                // values.
                if (rootScene > 0 && rootSubscene > 0) {
                    t.rootScene = rootScene;
                    t.rootSubscene = rootSubscene;
                    t.scene = rootScene;
                    t.subscene = rootSubscene;
                }
                from.putString("extra_key_scene_comm_data", t.getSceneCommData().toJson());
                from.putString("extra_key_initial_template", t.toJsonString());
            }
        } else if (wid != null) {
            WebInfoData t = WebInfoData.fromJson(wid);
            if (t != null) {
                // Without scene data, only key_web_info is rewritten.
                if (t.sceneCommData != null) {
                    t.sceneCommData.referScene = inData.getInt("EXTRA_EXPORT_FROM_REFER_SCENE");
                    t.sceneCommData.referSubscene = inData.getInt("EXTRA_EXPORT_FROM_REFER_SUB_SCENE");
                    if (rootScene > 0 && rootSubscene > 0) {
                        t.sceneCommData.rootScene = rootScene;
                        t.sceneCommData.rootSubscene = rootSubscene;
                        t.sceneCommData.scene = rootScene;
                        t.sceneCommData.subscene = rootSubscene;
                    }
                    from.putString("extra_key_scene_comm_data", t.sceneCommData.toJson());
                }
                from.putString("key_web_info", t.toJson());
            }
        }
        return from;
    }

    /**
     * Copies cardInfo into a new Bundle, so the caller's Bundle is left untouched. Scene and
     * subscene are set without the positive check that mergeBundle applies. A null cardInfo, a
     * missing template or unparsable JSON opens nothing.
     */
    public static void startWebView(Bundle cardInfo, int scene, int subscene) {
        if (cardInfo != null) {
            String extraKeyInitialTemplate = cardInfo.getString("extra_key_initial_template");
            if (extraKeyInitialTemplate != null) {
                TemplateNews t = TemplateNews.createFromJsonString(extraKeyInitialTemplate);
                if (t != null) {
                    Bundle bundle = new Bundle();
                    bundle.putAll(cardInfo);
                    t.scene = scene;
                    t.subscene = subscene;
                    bundle.putString("extra_key_scene_comm_data", t.getSceneCommData().toJson());
                    bundle.putString("extra_key_initial_template", t.toJsonString());
                    ActionJumpUtil.startWebView(SdkParams.getContext(), t, bundle);
                }
            }
        }
    }

    /**
     * Same steps as startWebView, but opens NewsVideoPage through startActivityByTemplate.
     */
    public static void startVideoPage(Bundle cardInfo, int scene, int subscene) {
        if (cardInfo != null) {
            String extraKeyInitialTemplate = cardInfo.getString("extra_key_initial_template");
            if (extraKeyInitialTemplate != null) {
                TemplateNews t = TemplateNews.createFromJsonString(extraKeyInitialTemplate);
                if (t != null) {
                    Bundle bundle = new Bundle();
                    bundle.putAll(cardInfo);
                    t.scene = scene;
                    t.subscene = subscene;
                    bundle.putString("extra_key_scene_comm_data", t.getSceneCommData().toJson());
                    bundle.putString("extra_key_initial_template", t.toJsonString());
                    ActionJumpUtil.startActivityByTemplate(SdkParams.getContext(), NewsVideoPage.class.getName(), t, bundle);
                }
            }
        }
    }

    public static String getDownloadLabel(int scene, int subscene) {
        String label = "llq_download";

        // Type 1 gives llq_setup and 0 gives llq_open; type 2, and any type outside 0 to 2, keeps
        // llq_download. The item may be null and is passed on as is.
        NewsItem2 item = getSceneHelper().findItem(scene, subscene);
        int type = getSceneHelper().getItemType(item);
        if (type == 2) {
            label = "llq_download";
        } else if (type == 1) {
            label = "llq_setup";
        } else if (type == 0) {
            label = "llq_open";
        }
        return label;
    }

    public static String getSuffix(TemplateBase templateBase) {
        if (templateBase == null) {
            return "_other";
        }
        return getTypeSuffix(templateBase.tt, templateBase.type);
    }

    /**
     * Only tt 3 is split further: types 1208, 1209 and 1221 give _video, and any other type, for
     * example 1300, gives _tt. Every other tt gives _other, as does a null template in getSuffix.
     */
    public static String getTypeSuffix(int tt, int type) {
        if (tt == 3) {
            switch (type) {
                case 1208:
                case 1209:
                case 1221:
                    return "_video";
                default:
                    return "_tt";
            }
        }
        return "_other";
    }

}
