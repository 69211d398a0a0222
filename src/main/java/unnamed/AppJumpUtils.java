/*
 * Static helpers for two jobs: watching whether a downloaded APK gets installed, and sending news
 * and video URLs to an in-app or external detail page. monitorInstallFile hands a WaitInstallTask
 * to the thread pool. That task calls back into getApkSignature, getInstalledSignature and
 * isPackageInstalled to compare the archive's signature digest with the installed one. The URL
 * helpers check feature switches in AppSettings and turn the URL into a Bundle or a JSON scene
 * description. They pass it to ActionJump, or for video to LocalAppUtil with a VideoJumpCallback,
 * which later picks between an external video app and NewsVideoPage.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.action.ActionJump;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AppJumpUtils {

    /**
     * Reflective handles to the support-library and framework Fragment classes and their
     * getActivity methods. The static block sets each class and method pair together, or leaves
     * both null when either lookup fails.
     */
    private static Class<?> supportFragmentClass = null;
    private static Method supportGetActivityMethod = null;
    private static Class<?> fragmentClass = null;
    private static Method fragmentGetActivityMethod = null;
    /**
     * Maps a video URL prefix to the tag sent as the "type" statistics parameter. The static block
     * fills it and openVideoDetailFromSource scans it on every call.
     */
    public static ConcurrentHashMap<String, String> videoUrlTypes;

    /**
     * 监听apk包文件的安装
     *
     * @param context
     * @param file
     * @param timeout 等待时间（毫秒）
     */
    public static void monitorInstallFile(Context context, String file,
                                          long timeout, InstallCallback2 callback) {
        Log.v("Utils", "#monitorInstallFile : file = " + file);
        // The task starts only when every input is usable. The timeout must be positive because
        // the task waits with Object.wait(timeout), where zero means no limit. Bad input,
        // including a missing file, reports (null, false, false) at once on the calling thread;
        // the normal path reports later from a pool thread.
        if (null != context && !TextUtils.isEmpty(file)
                && new File(file).exists() && null != callback && timeout > 0) {
            // 确定apk文件存在的情况下才进行等待
            WaitInstallTask waitTask = new WaitInstallTask(context, file,
                    timeout, callback);
            ThreadPoolManager.getInstance().submitTask(waitTask);
        } else {
            if (null != callback) {
                callback.onInstallResult(null, false, false);
            }
        }
    }

    /**
     * 获取安装包签名的md5值
     *
     * @param context
     * @param apkFile
     * @return
     */
    public static String getApkSignature(Context context, String apkFile) {
        String result = null;
        if (null != context && !TextUtils.isEmpty(apkFile)
                && new File(apkFile).exists()) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(apkFile,
                        PackageManager.GET_SIGNATURES);
                // The digest covers only the first signer's certificate bytes. If the archive
                // can't be parsed, getPackageArchiveInfo yields null, and the exception from
                // dereferencing it, like any other here, turns into a null result.
                result = Md5Utils.md5HexOfBytes(info.signatures[0].toByteArray());
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    /**
     * 获取已安装应用签名的md5值
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getInstalledSignature(Context context,
                                               String packageName) {
        String result = null;
        if (null != context && !TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES);
                // Same digest as getApkSignature but read from the installed package, so the two
                // strings can be compared directly. An unknown package throws
                // NameNotFoundException and yields null.
                result = Md5Utils.md5HexOfBytes(info.signatures[0].toByteArray());
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    /**
     * 检测软件是否已安装
     *
     * @param context
     * @param strPackageName
     * @return
     */
    public static boolean isPackageInstalled(Context context,
                                             String strPackageName) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks only whether the package exists. A missing package throws
            // NameNotFoundException, and a null context throws as well; both end as false.
            PackageInfo info = pm.getPackageInfo(strPackageName, 0);
            result = null != info;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 当前应用是否经被激活
     *
     * @param aContext
     * @return
     */
    public static boolean isAppInForeground(Context aContext) {
        try {
            boolean isActivity = false;
            ActivityManager activityManager = (ActivityManager) aContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Before API 21 the top task from getRunningTasks(1) is checked, and its package name
            // must equal this app's, ignoring case.
            if (Build.VERSION.SDK_INT < 21) {
                String topActivityName = null;
                if (activityManager != null) {
                    List<ActivityManager.RunningTaskInfo> taskList = activityManager
                            .getRunningTasks(1);
                    // An empty task list or a null topActivity throws here, and the outer catch
                    // returns false.
                    topActivityName = taskList.get(0).topActivity
                            .getPackageName();
                }

                if (topActivityName != null
                        && topActivityName.equalsIgnoreCase(aContext
                        .getPackageName())) {
                    isActivity = true;
                } else {
                    isActivity = false;
                }
            } else {
                String topAppName = null;
                try {
                    // From API 21 on, the hidden processState field of RunningAppProcessInfo is
                    // read by reflection. If it can't be found, the exception is printed,
                    // topAppName stays null and the result is false.
                    Field processState = ActivityManager.RunningAppProcessInfo.class
                            .getDeclaredField("processState");
                    List<ActivityManager.RunningAppProcessInfo> runList = null;
                    if (activityManager != null) {
                        runList = activityManager.getRunningAppProcesses();
                    }

                    if (runList != null) {
                        for (ActivityManager.RunningAppProcessInfo info : runList) {
                            // A process counts only when all of these hold: its importance is at
                            // most 100, its reason code is 0, its name starts with this app's
                            // package name, and processState is exactly 2. Because of the prefix
                            // test, sub-processes such as "pkg:remote" also match. The last
                            // matching entry is kept, but any match makes the result true.
                            if (info.importance <= 100
                                    && info.importanceReasonCode == 0
                                    && info.processName != null
                                    && info.processName.startsWith(aContext
                                    .getPackageName())
                                    && processState.getInt(info) == 2) {
                                topAppName = info.processName;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (topAppName != null
                        && topAppName.startsWith(aContext.getPackageName())) {
                    isActivity = true;
                } else {
                    isActivity = false;
                }
            }

            return isActivity;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openVideoDetail(Context context, String url) {
        boolean success = false;
        if (!TextUtils.isEmpty(url)) {
            // Two URL kinds are accepted, each behind its own switch. A URL with both the
            // news-detail and searchdet markers needs isShNewsDetail, and one with the so-detail
            // marker needs isSoNewsDetail. Any other URL, or a switched-off kind, returns false
            // without a jump.
            if (((url.contains("360newsdetail=1") && url.contains("sign=searchdet")) && AppSettings.getInstance().isShNewsDetail())
                    || (url.contains("360sodetail=1") && AppSettings.getInstance().isSoNewsDetail())) {
                AppLogger.debug("Utils", "openVideoDetail: " + url);
                success = openNewsDetail(context, url);
            }
        }
        return success;
    }

    /**
     * Returns true only if building the bundle and handing it to ActionJump both finish without
     * throwing; any exception is printed and false is returned.
     */
    public static boolean openNewsDetail(Context context, String url) {
        boolean success = false;
        try {
            StatisticsUtil.trackEvent(AppContext.context, "openNewsDetail");
            // Describes a plain, non-portal detail page with every scene id and size set to 0. Its
            // JSON text travels in the bundle under "extra_key_scene_comm_data".
            JSONObject sceneObject = new JSONObject();
            sceneObject.put("supportReturnHome", false);
            sceneObject.put("cleanCacheTime", 0);
            sceneObject.put("enablePullToRefresh", false);
            sceneObject.put("rootScene", 0);
            sceneObject.put("customViewWidth", 0);
            sceneObject.put("autoRefreshTime", 0);
            sceneObject.put("isPortal", false);
            sceneObject.put("enableInviewSearchbar", false);
            sceneObject.put("stype", "notportal");
            sceneObject.put("showBottomDivider", false);
            sceneObject.put("forceIgnorePadding", false);
            sceneObject.put("rootSubscene", 0);
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_initial_url", url);
            bundle.putString("extra_key_scene_comm_data", sceneObject.toString());
            // Search-detail links are marked as coming from the browser's own package and from
            // "search".
            if (url.contains("360sodetail=1")) {
                bundle.putString("extra_key_from_package", "com.qihoo.expressbrowser");
                bundle.putString("extra_key_from_where", "search");
            }
            Uri uri = Uri.parse(url);
            // A report id is made only when the URL lacks one: the MD5 of the "u" parameter, sent
            // along with that raw value. For example, "...?u=abc" without rptid gives raw_url
            // "abc" and rptid md5("abc"); without "u", neither key is set.
            if (uri.getQueryParameter("rptid") == null) {
                String rawUrl = uri.getQueryParameter("u");
                if (!TextUtils.isEmpty(rawUrl)) {
                    String rptid = Md5Utils2.md5(rawUrl);
                    bundle.putString("raw_url", rawUrl);
                    bundle.putString("rptid", rptid);
                }
            }
            String title = uri.getQueryParameter("title");
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("title", title);
            }
            String query = uri.getQueryParameter("q");
            if (!TextUtils.isEmpty(query)) {
                bundle.putString("query", query);
            }
            bundle.putString("extra_key_page_type", "news_detail_page");
            ActionJump.actionJumpUrl(context, url, bundle);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public static boolean openVideoDetailByConfig(Context context, String url) {
        if (AppSettings.getInstance().isSoVideoDetail()) { // 视频配置
            // Search video results always use entry code "4008001". It becomes KEY_RE for the
            // external app and selects the statistics event names later on. With the switch off,
            // nothing opens and false is returned.
            return openVideoDetailFromSource(context, url, "4008001");
        } else {
            return false;
        }
    }

    /**
     * 打开视频详情
     *
     * @param url
     */
    public static boolean openVideoDetailFromSource(Context context, String url, String type) {
        if (!TextUtils.isEmpty(url)) { // 点击搜索结果是视频详情
            String preVideoUrl = "";
            String re = "";
            // Finds the prefix the URL starts with. The pair is reset to empty after each miss, so
            // an empty preVideoUrl after the loop means no match. None of the four built-in
            // prefixes starts another, so at most one of them can match.
            Iterator<Entry<String, String>> iterator = videoUrlTypes.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                preVideoUrl = entry.getKey();
                re = entry.getValue();
                if (url.startsWith(preVideoUrl)) {
                    break;
                }
                preVideoUrl = "";
                re = "";
            }
            if (TextUtils.isEmpty(preVideoUrl)) {
                return false;
            }

            // When called from the browser activity while the app is in the background, the URL is
            // reported as handled (true) but nothing is opened.
            if (context instanceof BrowserActivity && !AppContext.activityState.isForeground()) {
                return true;
            }
            AppLogger.debug("Utils", "openVideoDetail: " + url);

            Map<String, String> params = new HashMap<String, String>();
            // The matched prefix is replaced by the common video detail path, and "f=json" is
            // appended after "?" or "&" depending on whether a query already exists. For example,
            // the pc prefix plus "/abc.html" becomes the detail path plus "/abc.html?f=json", and
            // the pcclient prefix plus "/x?id=1" becomes the detail path plus "/x?id=1&f=json".
            url = url.replace(preVideoUrl, "http://k.360kan.com/video/detail");
            // The statistics type is the tag from videoUrlTypes, such as "type_1" for the pc
            // prefix, not the entry code.
            params.put("type", re);
            StatisticsUtil.trackEvent(AppContext.context, "openVideoDetail", params);
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                url = url + "?f=json";
            } else {
                url = url + "&f=json";
            }
            try {
                // The scene description carries the rewritten URL as "videoUrl" and the primary
                // scene ids from NewsSdkManager. TemplateNews is parsed from this JSON, and
                // LightSkyLaunchTask later reads the news item's videoUrl.
                JSONObject sceneObject = new JSONObject();
                sceneObject.put("supportReturnHome", false);
                sceneObject.put("cleanCacheTime", 0);
                sceneObject.put("enablePullToRefresh", false);
                sceneObject.put("rootScene", NewsSdkManager.primaryScene);
                sceneObject.put("rootSubscene", NewsSdkManager.primarySubScene);
                sceneObject.put("customViewWidth", 0);
                sceneObject.put("autoRefreshTime", 0);
                sceneObject.put("isPortal", false);
                sceneObject.put("enableInviewSearchbar", false);
                sceneObject.put("stype", "notportal");
                sceneObject.put("showBottomDivider", false);
                sceneObject.put("forceIgnorePadding", false);
                sceneObject.put("videoUrl", url);
                sceneObject.put("scene", NewsSdkManager.primaryScene);
                sceneObject.put("subscene", NewsSdkManager.primarySubScene);
                final TemplateNews news = TemplateNews.createFromJsonString(sceneObject.toString());
                if (null != news) { // 成功传递视频搜索结果进播放页面的逻辑
                    final SceneConfig sceneCommData = news.getSceneCommData();
                    // Opening is asynchronous: true is returned once the presence check for the
                    // external video app is started, and VideoJumpCallback later chooses between
                    // that app and NewsVideoPage. A null TemplateNews or any exception falls
                    // through to false.
                    LocalAppUtil.checkAppsExist(new VideoJumpCallback(news, type, context, sceneObject, sceneCommData), "com.lightsky.video");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否为搜索页面地址
     *
     * @param url
     */
    public static boolean isSearchPageUrl(String url) {
        // Only plain http prefixes of these five hosts match, so the same hosts over https return
        // false.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://m.news.so.com/")
                || url.startsWith("http://m.so.com/")
                || url.startsWith("http://m.haoso.com/") || url.startsWith("http://h.huajiao.com/") || url.startsWith("http://m.360.com/"))) {
            return true;
        }
        return false;
    }

    static {
        try {
            // Classes are looked up through the thread's context class loader without initializing
            // them. A failed lookup nulls that pair instead of failing class initialization.
            supportFragmentClass = Class.forName("android.support.v4.app.Fragment", false, Thread.currentThread().getContextClassLoader());
            supportGetActivityMethod = supportFragmentClass.getDeclaredMethod("getActivity");
        } catch (Exception e) {
            // eat the exception
            supportFragmentClass = null;
            supportGetActivityMethod = null;
        }
        try {
            fragmentClass = Class.forName("android.app.Fragment", false, Thread.currentThread().getContextClassLoader());
            fragmentGetActivityMethod = fragmentClass.getDeclaredMethod("getActivity");
        } catch (Exception e) {
            // eat the exception
            fragmentClass = null;
            fragmentGetActivityMethod = null;
        }
        // Prefix table read by openVideoDetailFromSource, where the matched prefix is swapped for
        // the common detail path.
        videoUrlTypes = new ConcurrentHashMap<String, String>();
        videoUrlTypes.put("http://k.360kan.com/pc/detail", "type_1");
        videoUrlTypes.put("http://k.360kan.com/video/share/detail", "type_2");
        videoUrlTypes.put("http://k.360kan.com/hotrizon2/share/detail", "type_3");
        videoUrlTypes.put("http://k.360kan.com/pcclient/detail", "type_4");
    }

}
