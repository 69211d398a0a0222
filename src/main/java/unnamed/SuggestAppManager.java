/*
 * Process-wide singleton that turns the stored suggested-app list into ad templates. It keeps the
 * context through a weak reference, so once that context is collected, getSuggestAds returns an
 * empty list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdkad.model.cloud.SuggestAppList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SuggestAppManager {
    private static volatile SuggestAppManager instance = null;

    private WeakReference<Context> contextRef = null;

    private SuggestAppManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; only the first
     * caller's context is kept, and later contexts are ignored.
     */
    public static SuggestAppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SuggestAppManager.class) {
                if (instance == null) {
                    instance = new SuggestAppManager(context);
                }
            }
        }
        return instance;
    }

    public List<AdTemplateBase> getSuggestAds() {
        List<AdTemplateBase> advs = new ArrayList<>();

        if (contextRef.get() != null) {
            SuggestAppList listInfo = AdSuggestionHandler.loadSuggestAppList(contextRef.get());
            // A missing list, a missing info list or an empty one all yield an empty result.
            if (listInfo != null && listInfo.getInfo() != null && listInfo.getInfo().size() > 0) {
                AdSpaceConfig conf = new AdSpaceConfig();
                // One config object is shared by every ad built in this call.
                conf.adSpaceType = 21;

                for (SuggestAppList.AdAppInfo appInfo : listInfo.getInfo()) {
                    // Entries without a package or download URL are skipped. The rest become
                    // type-7 templates in list order, and create never returns null here because
                    // each entry is non-null.
                    if (appInfo != null && !TextUtils.isEmpty(appInfo.getApp_pkg()) && !TextUtils.isEmpty(appInfo.getDownload_url())) {
                        advs.add(SuggestAppAd.create(7, AdContainerType.CONTAINER_TYPE_3042, conf, appInfo));
                    }
                }
            }
        }

        return advs;
    }
}
