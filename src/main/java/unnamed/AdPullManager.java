/*
 * Entry point for one ad pull. It validates the request list, assigns scene ids, looks up the
 * policy for the first request and hands one shared combiner to every enabled source of that
 * policy. The combiner collects source results and reports to the listener. The listener gets null
 * at once when the input is empty, the policy has no sources, or no source is enabled.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class AdPullManager {
    private static AdPullManager instance = null;
    public static final String logTag = AdPullManager.class.getSimpleName();

    private AdPullManager() {
    }

    /**
     * Lazily creates the single instance, checking again under the class lock so concurrent first
     * calls still create one.
     */
    public static AdPullManager getInstance() {
        if (instance == null) {
            synchronized (AdPullManager.class) {
                if (instance == null)
                    instance = new AdPullManager();
            }
        }
        return instance;
    }

    public void pullAdData(Context context, List<AdSpaceConfig> reqs, AdResponseListener2 listener) {
        pullAdDataWithParams(context, reqs, null, listener);
    }

    void pullAdDataWithParams(Context context, List<AdSpaceConfig> reqs, HashMap<String, Object> extraParams, AdResponseListener2 listener) {
        // The listener is called without a null check, so callers must always pass one, even for
        // empty input.
        if (context == null || reqs == null || reqs.size() <= 0) {
            listener.onResponse(null);
            return;
        }

        SceneAssigner.assignSceneIds(reqs, extraParams);

        AdPolicy adPolicy = PolicyManager.getInstance().getPolicy(reqs.get(0));

        List<AdSource> adList;
        if (adPolicy == null || adPolicy.getSources() == null || adPolicy.getSources().size() <= 0) {
            AdLog.printError(logTag, "no valid policy adapters");

            listener.onResponse(null);
            return;
        } else {
            adList = adPolicy.getSources();

            AdLog.printDebug(logTag, "startPullAdData: " + reqs + " adapters: " + adList);

            AdResponseCombiner combiner = new AdResponseCombiner(adPolicy, listener, reqs);
            boolean done = false;
            for (int i = 0; i < adList.size(); i++) {
                AdSource ada = adList.get(i);
                if (ada.enabled) {
                    ada.request(combiner, extraParams, reqs);

                    done = true;
                }
            }

            if (!done) { // No adapter
                listener.onResponse(null);
            }
        }

    }
}
