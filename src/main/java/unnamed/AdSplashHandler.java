/*
 * Keeps the stored "adsplash" welcome-page configuration and its images current. With a payload,
 * handleConfig hands it to parseAndSave, which clears the stored section and passes the new info,
 * its index and the previous section to AdSplashSaveTask through TaskExecutor2.runOnDaemon.
 * Without a payload, it parses the stored section and asks SelfSplashLoader to download its
 * images. mergeWelcomePages builds the list for SelfSplashLoader.replaceSelfModels, and
 * parseSelfModelList turns a JSON string into a SelfModelList.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdkad.splash.model.SelfModel;
import com.qihoo360.newssdkad.splash.model.SelfModelList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSplashHandler implements CloudConfigItem2 {

    @Override
    public String getName() {
        return "adsplash";
    }

    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigLoader.getCloudIndex(context, "adsplash");
    }

    @Override
    public void handleConfig(Context context, JSONObject jsonObject) {
        if (context == null) {
            return;
        }
        // A null payload means there is no new section: the stored section is parsed instead, its
        // welcome pages go to downloadSelfImages, and nothing is saved.
        if (jsonObject == null) {
            AdLog.printInfo("adsplash", "jsonObject is null");
            // 直接读取本地的cloud数据，执行下载图片操作
            String models = CloudConfigLoader.getCloudData(context, "adsplash");
            SelfModelList selfModelList = parseSelfModelList(models);
            if (selfModelList != null) {
                SelfSplashLoader.downloadSelfImages(context, selfModelList.getWelcomepage());
            }
            return;
        }

        parseAndSave(context, jsonObject);

    }

    /**
     * Validates the same way as the other handlers: "info" must parse and "index" must be at least
     * 1, otherwise stored data is left as it is.
     */
    private void parseAndSave(final Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null)
            return;
        String info = "";
        int index = 0;
        try {
            JSONObject obj = jsonObject.getJSONObject("info");
            info = obj.toString();
            index = jsonObject.getInt("index");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.printError("adsplash", "index: " + index + " ; info: " + info);

        if (!TextUtils.isEmpty(info) && index >= 1) {
            // The previous section is read before it is cleared, so the task still receives it
            // even though storage was just emptied of it.
            final String lastSplashConfig = CloudConfigLoader.getCloudData(context, "adsplash");
            // 删除旧的开机屏配置
            CloudConfigLoader.clearCloudData(context, "adsplash");
            final String finalInfo = info;
            final int finalIndex = index;
            TaskExecutor2.runOnDaemon(new AdSplashSaveTask(this, context, finalInfo, finalIndex, lastSplashConfig));
        }
    }

    /**
     * Builds the replacement list from two sources: new pages whose picUrl matches no still-live
     * local page (valid and not past periodEnd), and local pages that are invalid or past
     * periodEnd. Example: local A live with picUrl x, new B with x and new C with y gives [C].
     * With no local pages, every new page is taken.
     */
    static void mergeWelcomePages(Context context, String newModels, SelfModelList lastSelfModels) {
        List<SelfModel> welcomePages = new ArrayList<>();
        if (!TextUtils.isEmpty(newModels)) {
            SelfModelList newSelfModels = parseSelfModelList(newModels);
            if (newSelfModels != null && newSelfModels.getWelcomepage() != null) {
                // 只加入本地尚无有效同图开屏的新数据
                if (lastSelfModels != null && lastSelfModels.getWelcomepage() != null
                        && lastSelfModels.getWelcomepage().size() > 0) {
                    long currentTime = System.currentTimeMillis();
                    for (SelfModel tempModel : newSelfModels.getWelcomepage()) {
                        boolean exist = false;
                        for (SelfModel localModel : lastSelfModels.getWelcomepage()) {
                            // A new page with an empty picUrl never matches, so it is always
                            // added.
                            if (localModel.isValid() && currentTime <= localModel.getPeriodEnd() && !TextUtils
                                    .isEmpty(tempModel.getPicUrl()) && tempModel.getPicUrl().equals(localModel
                                    .getPicUrl())) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            welcomePages.add(tempModel);
                        }
                    }
                } else {
                    welcomePages.addAll(newSelfModels.getWelcomepage());
                }
            }
        }

        if (lastSelfModels != null && lastSelfModels.getWelcomepage() != null) {
            // 加入本地已失效或已过期的开屏
            long currentTime = System.currentTimeMillis();
            for (SelfModel tempModel : lastSelfModels.getWelcomepage()) {
                if (tempModel.isValid() && currentTime <= tempModel.getPeriodEnd()) {
                    continue;
                }
                welcomePages.add(tempModel);
            }
        }

        // An empty result leaves the stored models untouched rather than replacing them with
        // nothing.
        if (welcomePages.size() > 0) {
            SelfSplashLoader.replaceSelfModels(context, welcomePages);
        }
    }

    /**
     * Returns null only for an empty string; otherwise a SelfModelList comes back even when
     * parsing fails. Missing string fields become "" and missing periods become 0 through the opt
     * getters.
     */
    public static SelfModelList parseSelfModelList(String models) {
        if (TextUtils.isEmpty(models))
            return null;
        SelfModelList mSelfModels = new SelfModelList();
        try {
            List<SelfModel> array = new ArrayList<SelfModel>();
            JSONObject cache = new JSONObject(models);
            JSONArray welcomePage = cache.optJSONArray("welcomepage");
            // An absent "welcomepage" or an entry that is not an object throws inside the loop and
            // is caught; because setWelcomepage runs after the loop, no pages at all are set in
            // that case.
            for (int i = 0; i < welcomePage.length(); i++) {
                SelfModel item = new SelfModel();
                JSONObject obj = welcomePage.optJSONObject(i);
                item.setPicUrl(obj.optString("picUrl"));
                item.setLinkUrl(obj.optString("linkUrl"));
                item.setPeriodStart(obj.optLong("periodStart"));
                item.setPeriodEnd(obj.optLong("periodEnd"));
                item.setGoToUrl(obj.optString("goToUrl"));
                item.setSplashTime(obj.optString("splashTime"));
                item.setTrackingClickURL(obj.optString("trackingClickURL"));
                item.setTrackingShowURL(obj.optString("trackingShowURL"));
                item.setNeedAnimation(obj.optString("needAnimation"));
                item.setJumpIntent(obj.optString("jumpIntent"));
                item.setIsAds(obj.optString("isAds"));
                item.setIsGIF(obj.optString("isGIF"));
                array.add(item);
            }
            mSelfModels.setWelcomepage(array);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mSelfModels;
    }
}
