/*
 * Splits one ad request list among a policy's sources, gathers what each source returns, and pairs
 * returned ads with request configs once enough has arrived or the timeout fires. The constructor
 * builds request batches in startRequests, one result bucket per source and one completion flag
 * per batch type, then schedules the timeout from the base class. Each onSourceResult stores the
 * ads, marks the source done and asks loadNext whether to finish. onTimeout is the single finish
 * routine: it builds the final list, sets closeState counts per scene, cancels the timeout task
 * and calls the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdResponseCombiner extends AdResponseCombiner2 {

    /**
     * Request batches tagged with a source type; in percent mode a type can appear in two batches.
     */
    protected ArrayList<AdRequestBatch> policyMap = new ArrayList();
    private ArrayList<AdItemBatch> sourceResults; // 聚合不同广告类型处理成功或失败; 只关心处理成功的数据; 最后根据权重比进行处理
    private SparseBooleanArray completedSources; // 标记各source结果处理标志

    public AdResponseCombiner(AdPolicy status, AdResponseListener2 cb, List<AdSpaceConfig> reqParams) {
        super(status, cb, reqParams);

        // 处理不同广告类型的请求集合
        startRequests();

        sourceResults = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            // One bucket per source in policy order; if two sources share a sourceCount,
            // addToResult only ever fills the first matching bucket.
            int adt = sources.get(i).sourceCount;
            AdItemBatch requester = new AdItemBatch(adt);
            sourceResults.add(requester);
        }

        // Flags are keyed by batch type, so batches of the same type share one flag; addToResult
        // may add keys for source types with no batch, already set to true.
        completedSources = new SparseBooleanArray(policyMap.size());
        for (int i = 0; i < policyMap.size(); i++) {
            AdRequestBatch requester = policyMap.get(i);
            completedSources.put(requester.adSpaceType, false);
        }

        scheduleTimeout();
    }

    @Override
    protected void startRequests() {
        //策略模式
        if (policy.getExtra() != null && policy.getExtra().getType() == 1) {
            int totalSize = 0;
            for (int i = 0; i < sources.size(); i++) {
                if (sources.get(i).enabled) {
                    totalSize += sources.get(i).percent;
                }
            }
            // When enabled percents do not add to 100, a batch holding every request goes first to
            // the first source's type, so that source can also get a percent batch later.
            if (totalSize != 100) {
                AdRequestBatch batch = new AdRequestBatch(sources.get(0).sourceCount);
                batch.requests.addAll(requests);
                policyMap.add(batch);
            }

            int cursor = 0;
            for (int i = 0; i < sources.size(); i++) {
                if (sources.get(i).enabled) {
                    // Stops once rounding up has used every request, so later sources get no
                    // batch.
                    if (cursor >= requests.size()) {
                        break;
                    }
                    int aw = sources.get(i).percent;
                    // Example: 3 requests at 50/50 give the first source ceil(1.5) = 2 requests (0
                    // and 1), and the second ceil(1.5) = 2 clipped to 1 (request 2).
                    int actual = (int) Math.ceil((double) requests.size() * aw / 100);
                    if (actual > 0) {
                        if (cursor + actual > requests.size()) {
                            actual = requests.size() - cursor;
                        }
                        AdRequestBatch batch = new AdRequestBatch(sources.get(i).sourceCount);
                        batch.requests.addAll(requests.subList(cursor, cursor + actual));
                        cursor += actual;
                        policyMap.add(batch);
                    }
                }
            }
        } else {
            // All requests go to the first source's type; other sources still run and can fill the
            // remainder in onTimeout. sources must be non-empty, which AdPullManager checks first.
            AdRequestBatch batch = new AdRequestBatch(sources.get(0).sourceCount);
            batch.requests.addAll(requests);
            policyMap.add(batch);
        }

    }

    @Override
    public void onSourceResult(AdSource source, String adKey, List<AdTemplateBase> result) {
        AdLog.debug("AdResponseCombiner", source.getClass().getSimpleName() + " 请求广告结果:", result);
        // Decremented before the timeout and finished checks, so late results still lower the
        // pending count.
        pendingCount--;

        // After a timeout the ads are only reported with the session and space ids, never passed
        // to the listener.
        if (timedOut) {  // timed out
            // 延迟上报缓存
            AdReporter.reportTimeout(AdSource.getSourceName(source.sourceCount), sessionId, spaceId, adKey, result);
            return;
        }

        // check whether finished
        if (finished) {
            return;
        }

        addToResult(source, result);
        finishedCount++;

        loadNext();
    }

    @Override
    protected void loadNext() {
        // Percent mode waits for every batch type to answer; the other mode also needs no pending
        // sources or enough ads to cover all requests.
        if (policy.getExtra() != null && policy.getExtra().getType() == 1) {
            if (allSourcesDone()) {
                onTimeout();
            }
        } else {
            if (allSourcesDone() && (pendingCount == 0 || hasSufficientResult())) {
                onTimeout();
            }
        }
    }

    private void addToResult(AdSource source, List<AdTemplateBase> result) {
        AdLog.printInfo("AdResponseCombiner", "addToResult " + source.getClass().getSimpleName());
        // Marks the type done even for a null or empty result, so a failed source still counts as
        // answered.
        completedSources.put(source.sourceCount, true);

        if (result != null && !result.isEmpty()) {
            Iterator<AdItemBatch> iter = sourceResults.iterator();
            while (iter.hasNext()) {
                AdItemBatch requester = iter.next();
                if (requester.adSpaceType == source.sourceCount) {
                    requester.items.addAll(result); // success, done
                    break;
                }
            }
        }
    }

    private boolean allSourcesDone() { // 评估是否所有source已经返回结果(成功,或超时回调完成)
        boolean allDone = true;
        for (int i = 0; i < completedSources.size(); i++) {
            boolean complete = completedSources.valueAt(i);
            if (!complete) {
                allDone = false;
                break;
            }
        }

        return allDone;
    }

    private boolean hasSufficientResult() {
        boolean success = false;

        int size = 0;
        Iterator<AdItemBatch> iter = sourceResults.iterator();
        while (iter.hasNext()) {
            AdItemBatch requester = iter.next();
            size += requester.items.size();
        }

        // Counts ads across all buckets, so 3 requests with 2 ads from one source and 1 from
        // another are sufficient.
        if (size >= requests.size()) {
            success = true;

            AdLog.printInfo("AdResponseCombiner", "sufficientResult request size: " + requests.size() + " submit size: " + size);
        }

        return success;
    }

    @Override
    protected void onTimeout() {

        // onTimeout runs both on the real timeout and on normal completion; pendingCount 0 only
        // marks that every source answered.
        if (AdLog.enabled && pendingCount == 0) {
            AdLog.printInfo("AdResponseCombiner", "所有源请求完成.....");
        }

        // From here on onSourceResult returns without storing anything.
        finished = true;
        List<AdTemplateBase> rst = new ArrayList<>();

        if (policy.getExtra() != null && policy.getExtra().getType() == 1) {
            // Each batch is paired index by index with its source's items, in policyMap order. For
            // example, 3 requests and 5 ads give 3 results. Surplus ads are dropped, and requests
            // without an ad are left out. A later batch of the same source continues after the
            // items already used.
            SparseIntArray usedCounts = new SparseIntArray();
            for (int i = 0; i < policyMap.size(); i++) {
                AdRequestBatch requestBatch = policyMap.get(i);
                List<AdTemplateBase> result = null;
                Iterator<AdItemBatch> iter = sourceResults.iterator();
                while (iter.hasNext()) {
                    AdItemBatch requester = iter.next();
                    if (requestBatch.adSpaceType == requester.adSpaceType) { // find requester corresponding to adapter
                        result = requester.items;
                        break;
                    }
                }
                if (result != null && !result.isEmpty()) { // result found for current adapter
                    List<AdSpaceConfig> requestList = requestBatch.requests;

                    // SparseIntArray.get returns 0 for a type not used yet, so the first batch of
                    // a type starts at its first ad.
                    int offset = usedCounts.get(requestBatch.adSpaceType);
                    int size = Math.min(requestList.size(), result.size() - offset);
                    int index = 0;

                    while (index < size) {
                        AdTemplateBase innerAd = result.get(offset + index);
                        innerAd.adParam = requestList.get(index);
                        rst.add(innerAd);
                        index++;
                    }
                    usedCounts.put(requestBatch.adSpaceType, offset + index);
                }
            }
        } else {
            // Non-percent mode: the first batch takes its own source's ads in order, and leftover
            // requests are filled with ads from other buckets in bucket order.
            if (policyMap.size() > 0) {
                AdRequestBatch requestBatch = policyMap.get(0);
                List<AdSpaceConfig> requestList = requestBatch.requests;
                // Stays -1 when no bucket matches the batch type, so the fill loop below then
                // skips no bucket.
                int registeredType = -1;

                List<AdTemplateBase> result = null;
                Iterator<AdItemBatch> iter = sourceResults.iterator();

                while (iter.hasNext()) {
                    AdItemBatch requester = iter.next();
                    if (requestBatch.adSpaceType == requester.adSpaceType) { // find requester corresponding to adapter
                        result = requester.items;
                        registeredType = requestBatch.adSpaceType;
                        break;
                    }
                }
                List<AdSpaceConfig> myAdItems = new ArrayList<>();
                if (result != null && !result.isEmpty()) {

                    // Example: 4 requests and 2 ads pair requests 0 and 1, leaving requests 2 and
                    // 3 for other sources.
                    int size = Math.min(requestList.size(), result.size());
                    int index = 0;

                    while (index < size) {
                        AdTemplateBase innerAd = result.get(index);
                        innerAd.adParam = requestList.get(index);
                        rst.add(innerAd);
                        index++;
                    }
                    if (requestList.size() > size) {
                        myAdItems.addAll(requestList.subList(size, requestList.size()));
                    }

                } else {
                    myAdItems.addAll(requestList);
                }
                //处理其他广告位没有填充完整的情况
                if (!myAdItems.isEmpty()) {
                    int itemsIndex = 0;
                    for (int i = 0; i < sourceResults.size() && itemsIndex < myAdItems.size(); i++) {
                        AdItemBatch requester = sourceResults.get(i);
                        List<AdTemplateBase> itemList = requester.items;
                        // Skips the bucket already used for the first batch and any empty bucket.
                        if (requester.adSpaceType == registeredType || itemList == null || itemList.isEmpty()) {
                            continue;
                        }
                        for (AdTemplateBase adInfo : itemList) {
                            if (itemsIndex >= myAdItems.size()) {
                                break;
                            }
                            // adParam is overwritten on the ad object itself, so the same ad list
                            // now carries these request configs.
                            adInfo.adParam = myAdItems.get(itemsIndex);
                            rst.add(adInfo);
                            itemsIndex++;
                        }
                    }
                }
            } else {
                AdLog.printError("AdResponseCombiner", "云控策略配置错误.....");
            }
        }

        if (AdLog.enabled) {
            AdLog.printInfo("AdResponseCombiner", "policyMap.size: " + policyMap.size() + " requestTotalSize: " + requests.size());
            for (int i = 0; i < policyMap.size(); i++) {
                AdRequestBatch requestBatch = policyMap.get(i);
                AdLog.printDebug("AdResponseCombiner", "adSourceType: " + requestBatch.adSpaceType + " , size: " + requestBatch.requests.size());
            }
            AdLog.printInfo("AdResponseCombiner", "reportResult " + rst);
        }

        // 闭合计数
        try {
            // Results are counted against the first non-empty scene key found so far; that key is
            // recorded once, when first found.
            String closeKey = null;
            if (rst.size() > 0) {
                for (AdTemplateBase curResult : rst) {
                    if (TextUtils.isEmpty(closeKey)) {
                        closeKey = AdStyleConfig.getSceneForSpaceType(curResult.adParam.adSpaceType, curResult.channel);
                        SceneCounter.recordScene(closeKey);
                    }
                    // 设置闭合次数
                    curResult.closeState = SceneCounter.getSceneCount(closeKey);
                }
            }
        } catch (Exception e) {
            // A failure here is only printed, so the listener is still called.
            e.printStackTrace();
        }

        // remove timeout callback
        mainHandler.removeCallbacks(timeoutTask);
        // Cancelling the pending timeout task first keeps an early finish from running onTimeout a
        // second time.
        listener.onResponse(rst);
    }

}
