/*
 * Base for gathering the results of several ad sources for one request, with a timeout. The
 * constructor takes the policy's source list, sizes results to the request list and makes a fresh
 * session id. It also takes a space id from the first request's type. Subclasses start the
 * requests, get each source's answer through onSourceResult and handle onTimeout. scheduleTimeout
 * posts the shared timeoutTask to the main thread after 6000 ms, and CombinerTimeoutTask sets
 * timedOut only after onTimeout returns.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * 汇总多个AdSource返回结果，超时机制。
 */
public abstract class AdResponseCombiner2 {
    /**
     * Static handler on the main looper, shared by every combiner, so each timeout runs on the UI
     * thread.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());

    // 是否已超时
    protected boolean timedOut = false;

    // 异步请求数量
    protected int pendingCount = 0;

    // 已完成请求数量
    protected int finishedCount = 0;

    // 标记请求是否结束
    protected boolean finished = false;

    // 汇总回调
    protected final AdResponseListener2 listener;

    // 填充数据
    protected AdTemplateBase[] results;

    // 请求参数
    protected final List<AdSpaceConfig> requests;

    // 广告源
    protected final List<AdSource> sources;

    // 广告策略
    final AdPolicy policy;

    // 超时任务
    protected Runnable timeoutTask = new CombinerTimeoutTask(this);

    // session_id
    public String sessionId;

    // space_id
    public String spaceId;

    // 请求起始时间戳
    protected final long startTime = System.currentTimeMillis();

    /**
     * @param policy   广告策略
     * @param listener 结果监听。
     */
    public AdResponseCombiner2(AdPolicy policy, AdResponseListener2 listener, List<AdSpaceConfig> requests) {
        this.policy = policy;
        this.sources = policy.getSources();
        this.requests = requests;
        this.results = new AdTemplateBase[requests.size()];
        this.listener = listener;

        // pendingCount counts sources, not requests, while results has one slot for each request.
        this.pendingCount = sources.size();
        this.sessionId = FormatUtils2.generateUniqueId();
        // requests must not be empty, because get(0) throws on an empty list.
        this.spaceId = AdSlotRegistry.getSlotCode(requests.get(0).adSpaceType);
    }

    void scheduleTimeout() {
        mainHandler.postDelayed(timeoutTask, 6000);
    }

    protected abstract void startRequests();

    /**
     * 广告源返回结果
     *
     * @param source       广告源
     * @param adResultJson 返回结果
     * @param adItems      广告数据
     */
    public abstract void onSourceResult(AdSource source, String adResultJson, List<AdTemplateBase> adItems);

    protected abstract void loadNext();

    protected abstract void onTimeout();
}
