/*
 * Base class for one ad source, carrying priority, percent, an enabled flag and its class's simple
 * name. request wraps the given combiner in a CombinerSourceCallback, so the subclass's doRequest
 * reports back to that combiner's onSourceResult. Static helpers map numeric source codes to names
 * and build a source from a name.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * 代表一个独立的广告源，通过create()方法创建。
 */
public abstract class AdSource {
    /**
     * Sort key for SourcePriorityComparator, where lower values come first; policy parsing accepts
     * only 0 to 100.
     */
    public int priority;
    public int percent;
    public boolean enabled;
    public String name;
    public int sourceCount;

    protected AdSource(int priority, int percent) {
        this.name = getClass().getSimpleName();
        this.priority = priority;
        this.percent = percent;
        this.enabled = true;
    }

    /**
     * 发送请求。请求回调通过AdSourceCallback通知。
     *
     * @param commonHeaders      公共请求头
     * @param adSpaceConfigArray 广告位请求参数
     */
    public abstract void doRequest(List<AdSpaceConfig> adSpaceConfigArray,
                                   HashMap<String, Object> commonHeaders,
                                   AdSourceCallback callback);

    /**
     * A new callback is made for each call, tying this source to the given combiner for that
     * request only.
     */
    public void request(AdResponseCombiner2 combiner, HashMap<String, Object> commonHeaders, List<AdSpaceConfig> adSpaceConfigArray) {
        AdSourceCallback callback = new CombinerSourceCallback(this, combiner);
        doRequest(adSpaceConfigArray, commonHeaders, callback);
    }

    /**
     * source: 广告源，0->self, 1->ssp, 2->torch, 4->gdt, 5->alpha, 6->plugin, 8->csj, 9->gdtapi
     *
     * @param source source
     */
    public static String getSourceName(int source) {
        // Codes with no branch, such as 3 or 7, keep this fallback string.
        String sourceName = "unkown";
        if (source == 0) {
            sourceName = "self";
        } else if (source == 1) {
            sourceName = "ssp";
        } else if (source == 2) {
            sourceName = "torch";
        } else if (source == 5) {
            sourceName = "alpha";
        } else if (source == 4) {
            sourceName = "gdt";
        } else if (source == 6) {
            sourceName = "plugin";
        } else if (source == 8) {
            sourceName = "csj";
        } else if (source == 9) {
            sourceName = "gdtapi";
        }
        return sourceName;
    }

    // 目前只有torch广告源会被创建
    public static AdSource create(String sourceName, int priority, int percent) {
        // Only the name that maps to TorchAdapter builds a source; every other name, listed here
        // or not, returns null, and buildPolicy drops those.
        AdSource source = null;

        if ("ssp".equals(sourceName)) {
        } else if ("torch".equals(sourceName)) {
            source = new TorchAdapter(AppContextHolder.getContext(), priority, percent);
        } else if ("alpha".equals(sourceName)) {
        } else if ("gdt".equals(sourceName)) {
        } else if ("csj".equals(sourceName)) {
        } else if ("gdtapi".equals(sourceName)) {
        }

        return source;
    }
}
