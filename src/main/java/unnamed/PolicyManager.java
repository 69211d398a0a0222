/*
 * Singleton that parses the "adsdk" cloud data into per-slot ad policies and hands them to
 * requesters. loadPolicies clears and refills the policy map under lock, marks it loaded and wakes
 * waiting threads; getPolicy blocks on the same lock until loading is done, then looks up the slot
 * name for the config's type. The constructor registers for cloud changes, and an "adsdk" change
 * runs PolicyReloadTask on a daemon thread, which clears loaded and loads again. The keys "config"
 * and "splash" fill the config and splash models; every other key becomes one AdPolicy with its
 * valid sources sorted.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo360.newssdkad.model.cloud.CloudCommonAdModel;
import com.qihoo360.newssdkad.model.cloud.CloudConfigModel;
import com.qihoo360.newssdkad.model.cloud.CloudSplashModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyManager implements CloudChangeListener {
    private static volatile PolicyManager instance;

    private CloudConfigModel cloudConfig;
    private List<CloudSplashModel> splashModels;
    /**
     * Guards policies and loaded, and is the monitor for wait and notifyAll between the loader and
     * getPolicy.
     */
    final Object lock = new Object();
    boolean loaded = false;
    private HashMap<String, AdPolicy> policies = new HashMap<>();

    private PolicyManager() {
        CloudConfigStore.addListener(this);
    }

    public static PolicyManager getInstance() {
        if (instance == null) {
            synchronized (PolicyManager.class) {
                if (instance == null) {
                    instance = new PolicyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once when already loaded. Any parse error is logged and still ends with loaded
     * true, so bad data gives an empty or partial map instead of leaving getPolicy blocked.
     */
    public void loadPolicies() {
        synchronized (lock) {
            if (loaded) {
                return;
            }
            AdLog.printError("PolicyManager", "loadPolices... start");

            // Clearing first means a reload drops policies whose keys are gone from the data.
            policies.clear();

            try {
                parsePolicies();
            } catch (Throwable e) {
                AdLog.printTrace(e);
            }

            AdLog.printError("PolicyManager", "loadPolices... end");
            // Calling notifyAll before loaded is set is fine, because woken waiters need this lock
            // and see loaded only after this block releases it.
            lock.notifyAll();

            loaded = true;
        }
    }

    private void parsePolicies() throws JSONException {
        String policyJson = CloudConfigStore.getCloudData(AppContextHolder.getContext(), "adsdk");
        // With no data the map stays empty, and every getPolicy call returns null.
        if (TextUtils.isEmpty(policyJson)) {
            AdLog.printWarn("PolicyManager", "Can't get adsdk.json");
            return;
        }
        AdLog.printError("PolicyManager", "parse policy model");

        JSONObject rootJson = new JSONObject(policyJson);
        Iterator<String> keys = rootJson.keys();

        // Each key is handled on its own, so one malformed entry is logged and skipped without
        // losing the others.
        while (keys.hasNext()) {
            String key = keys.next();
            switch (key) {
                case "config": {
                    JSONObject json = rootJson.optJSONObject(key);
                    if (null != json) {
                        Gson gson = new Gson();
                        Type type = new ConfigModelTypeToken(this).getType();
                        try {
                            cloudConfig = gson.fromJson(json.toString(), type);
                        } catch (Throwable e) {
                            AdLog.printTrace(e);
                        }
                    }

                    break;
                }

                case "splash": {
                    JSONArray json = rootJson.optJSONArray(key);
                    if (null != json) {
                        Gson gson = new Gson();
                        Type type = new SplashModelListTypeToken(this).getType();
                        try {
                            splashModels = gson.fromJson(json.toString(), type);
                        } catch (Throwable e) {
                            AdLog.printTrace(e);
                        }
                    }

                    break;
                }

                default: {
                    // A value that is not a JSON object makes optJSONObject return null, and the
                    // key is skipped.
                    JSONObject json = rootJson.optJSONObject(key);
                    if (json != null) {
                        Gson gson = new Gson();
                        Type type = new CommonAdModelTypeToken(this).getType();
                        try {
                            CloudCommonAdModel cloudAdModel = gson.fromJson(json.toString(), type);
                            AdPolicy policy = buildPolicy(cloudAdModel);
                            policies.put(key, policy);
                        } catch (Throwable e) {
                            AdLog.printTrace(e);
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Keeps a config only when src is not empty, priority is 0 to 100, per is not negative and
     * enable is true; for example, priority 120 or per -1 drops it. Sources that AdSource.create
     * cannot build are dropped as well, and the rest are sorted by ascending priority. A null
     * model or null config list gives an empty source list and a null extra.
     */
    private AdPolicy buildPolicy(CloudCommonAdModel cloudAdModel) {
        List<AdSource> sources = new ArrayList<>();
        PolicyExtra policyExtra = null;

        if (cloudAdModel != null) {
            List<CloudCommonAdModel.ConfigModel> configList = cloudAdModel.getConfig();
            if (configList != null) {
                for (CloudCommonAdModel.ConfigModel configModel : configList) {
                    if (configModel != null) {
                        if (TextUtils.isEmpty(configModel.getSrc())
                                || configModel.getPriority() < 0
                                || configModel.getPer() < 0
                                || configModel.getPriority() > 100
                                || !configModel.getEnable()) {
                            // 任意字段配置无效都忽略该配置
                            continue;
                        }

                        AdSource source = AdSource.create(configModel.getSrc(), configModel.getPriority(), configModel.getPer());
                        if (null != source) {
                            sources.add(source);
                        }
                    }
                }

                SourcePriorityComparator comparator = new SourcePriorityComparator(this);
                Collections.sort(sources, comparator);

                CloudCommonAdModel.PolicyModel policyModel = cloudAdModel.getPolicy();
                if (policyModel != null) {
                    policyExtra = new PolicyExtra(this, policyModel.getType(), policyModel.getExtra());
                }
            }
        }

        return new AdPolicy(this, policyExtra, sources);
    }

    /**
     * The caller must hold lock, and wait releases it while the loader runs. An interrupt is
     * printed and the loop waits again, so the caller stays blocked until loaded is true.
     */
    private void awaitLoaded() {
        while (!loaded) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null config or a type with no slot name. A slot whose policy has no
     * sources, such as one listing only names that cannot be built, gets null with no fallback. A
     * slot with no entry falls back to the "common" policy, which may itself be null.
     */
    AdPolicy getPolicy(AdSpaceConfig config) {
        if (config == null) {
            return null;
        }

        String id = AdSlotRegistry.getSlotName(config.adSpaceType);
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        synchronized (lock) {
            awaitLoaded();

            AdPolicy policy = policies.get(id);
            if (policy != null) {
                if (policy.getSources() == null || policy.getSources().size() == 0) {
                    AdLog.printWarn("PolicyManager", id + " 没有配置广告源");
                    policy = null;
                }
            } else {
                policy = policies.get("common");
            }

            return policy;
        }
    }

    /**
     * Only the "adsdk" key starts a reload, and it runs off the calling thread.
     */
    @Override
    public void onChanged(String key) {
        if ("adsdk".equals(key)) {
            ThreadHelper.runOnDaemon(new PolicyReloadTask(this));
        }
    }
}
