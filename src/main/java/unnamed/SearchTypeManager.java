/*
 * Loads the search type model once and hands it out, either by blocking or by callback. initialize
 * posts loadModel to a thread pool; loadModel fetches under the lock, wakes blocked getModel
 * callers, then posts notifyListeners, which delivers the model to queued listeners and clears
 * them. The model field is volatile so the unlocked reads in getModel and addListener see a model
 * set by the loader thread.
 */
package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;

import java.util.concurrent.TimeUnit;

public class SearchTypeManager {
    private static SearchTypeManager instance;

    /**
     * Monitor shared by the wait in getModel and the assignment and notifyAll in loadModel.
     */
    private final Object lock = new Object();
    private final SafeList<SearchTypeListener2> listeners = new SafeList<SearchTypeListener2>();
    private volatile SearchTypeModel model = null;

    /**
     * Lazy creation, synchronized on the class for the first caller.
     */
    public static SearchTypeManager getInstance() {
        if (instance == null) {
            synchronized (SearchTypeManager.class) {
                if (instance == null) {
                    instance = new SearchTypeManager();
                }
            }
        }
        return instance;
    }

    public SearchTypeModel getModel() {
        if (model != null) {
            return model;
        }

        // 启动异步加载并阻塞等待其完成
        // Checking model under the same lock that loadModel assigns and notifies under means a
        // notify issued before the wait is not missed. An interrupt returns whatever model holds,
        // possibly null.
        synchronized (lock) {
            // posted under the lock, so the load can only notify once this thread waits
            initialize(AppContext.context);
            if (model == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return model;
    }

    public void addListener(SearchTypeListener2 listener) {
        if (model != null) {
            listener.onModelLoaded(model);
        } else {
            // Each call made while the model is absent posts another load; loadModel skips
            // fetching once a model is set.
            initialize(AppContext.context);
            listeners.add(listener);
        }
    }

    public void initialize(final Context context) {
        ThreadPoolManager.getInstance().post(new SearchTypeInitTask(this, context));
    }

    final void loadModel(final Context context) {
        synchronized (lock) {
            // Repeated loads keep the first model; a null result leaves the field null, so a later
            // load fetches again.
            if (model == null) {
                model = fetchModel(context);
            }
            // Wakes waiters even when the fetch gave null, so getModel then returns null instead
            // of waiting.
            lock.notifyAll();
        }
        // Listener delivery runs outside the lock, as a separate task.
        ThreadPoolManager.getInstance().postMain(new SearchTypeNotifyTask(this));
    }

    final void notifyListeners() {
        for (SearchTypeListener2 listener : listeners) {
            listener.onModelLoaded(model);
        }
        // Listeners are notified once and dropped; later ones are served from the field by
        // addListener.
        listeners.clear();
    }

    private SearchTypeModel fetchModel(final Context context) {

        SearchTypeModel remoteModel = null;

        // Cache-only read, so this load uses the stored copy without going to the network.
        HttpResponse rsp = CacheRequestHelper.fetchSync(new HttpRequestBuilder().url("http://api.search.example/mhtml/browser/search_type.json")
                .cacheOnly()
                .build());
        if (null != rsp && rsp.isSuccessful()) {
            try {

                // 模型
                remoteModel = JsonUtils.fromJson(rsp.body().string(), SearchTypeModel.class);

            } catch (Exception ignore) {
            }
        }

        // 远程数据无效时使用本地数据
        SearchTypeModel carModel = null;
        // A model with no channels counts as invalid and falls back to the bundled asset.
        if (remoteModel == null || remoteModel.getChannels() == null || remoteModel.getChannels().size() == 0) {
            carModel = loadDefaultModel();
        } else {
            carModel = remoteModel;
        }

        // 保存
        CacheRequestHelper.postAsync(new HttpRequestBuilder().url("http://api.search.example/mhtml/browser/search_type.json")
                .cacheTime(1, TimeUnit.DAYS)
                .build());

        return carModel;
    }

    private static SearchTypeModel loadDefaultModel() {
        // 请求本地并解析
        HttpResponse rsp = CacheRequestHelper.fetchSync(new HttpRequestBuilder().url(AssetsHelper.ASSETS.wrap("search_type.json"))
                .build());
        // Any failure to fetch or parse yields null, which getModel passes on to its callers.
        if (null != rsp && rsp.isSuccessful()) {
            try {
                return JsonUtils.fromJson(rsp.body().string(), SearchTypeModel.class);
            } catch (Exception ignore) {
            }
        }
        return null;
    }

}
