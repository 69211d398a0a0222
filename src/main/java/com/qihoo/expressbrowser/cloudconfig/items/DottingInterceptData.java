/*
 * Tracks how long the user stays on pages whose URL fully matches one of two regex lists from the
 * cloud config, and reports each finished stay as a stat event. dispatchDotting stamps the request
 * time and queues a DottingInterceptTask on the shared pool. handleDotting closes and reports the
 * record held in the static currentRecord, then opens a new record if the incoming URL matches.
 * All tracking state is static, and handleDotting does nothing while instance is null.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CloudConfigItem;
import unnamed.DottingInterceptClearTask;
import unnamed.DottingInterceptTask;
import unnamed.PoolTask;
import unnamed.PoolTaskBuilder;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TaskType;
import unnamed.ThreadPoolManager;
import unnamed.TimedEntry;

public class DottingInterceptData extends CloudConfigItem<DottingInterceptData> {
    /**
     * Read once at class load and used as the message code for both the clear task and the
     * intercept tasks.
     */
    static final int priority = PoolTask.nextPriority();
    /**
     * Carries a forceFresh call over to the next opened record. It is set to 1 after such a call,
     * copied into that record's count, and then reset to 0.
     */
    static int pendingFlag = 0;
    public static DottingInterceptData instance;
    static TimedEntry currentRecord;
    @Expose
    String[] businessUrl;
    @Expose
    String[] interceptUrl;

    @Override
    public DottingInterceptData getItem() {
        return null;
    }

    @Override
    public List<DottingInterceptData> getItemList() {
        return null;
    }

    @Override
    public void mergeItems(List localItems, List removedItems) {
    }

    @Override
    public void mergeItem(DottingInterceptData local, DottingInterceptData remote) {
        // Persists the local copy first, then queues a DottingInterceptClearTask bound to this
        // item under the shared message code.
        saveItem(local);
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder()
                .setTaskType(TaskType.ALONE_EXECUTE)
                .setRunnable(new DottingInterceptClearTask(this))
                .setMsgCode(priority)
                .markTryCatch()
                .build());
    }

    /**
     * Needs a full-string match (matches, not find), and compiles each pattern on every call. Any
     * exception, such as a bad regex or a null array, is printed and returns false, even if a
     * later pattern would have matched.
     */
    public static boolean matchesAnyPattern(String input, String[] patterns) {
        try {
            for (String regex : patterns) {
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(input);
                if (m.matches()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getKey() {
        return "dotting";
    }

    public static void dispatchDotting(String url, String keyword, boolean forceFresh) {
        // Read on the calling thread before queuing, so a delay in the pool does not shift the
        // recorded moment.
        long requestTime = System.currentTimeMillis();
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder()
                .setTaskType(TaskType.ALONE_EXECUTE)
                .setRunnable(new DottingInterceptTask(url, keyword, forceFresh, requestTime))
                .setMsgCode(priority)
                .markTryCatch()
                .build());
    }

    public static void recordDotting(String url, String keyword, boolean forceFresh, long requestTime) {
        handleDotting(url, keyword, forceFresh, requestTime);
    }

    // Reports the stay of the previously tracked page, then starts tracking the new one if it matches.
    private static void handleDotting(String url, String keyword, boolean forceFresh, long requestTime) {
        if (instance == null) {
            return;
        }

        if (currentRecord != null) {
            // The same URL again only updates the keyword and keeps the stay running. The early
            // return also skips the forceFresh handling at the end.
            if (currentRecord.key.equals(url)) {
                currentRecord.name = keyword;
                return;
            } else {
                // Converts milliseconds to seconds and rounds to six places, trimming the binary
                // expansion kept by new BigDecimal(double). Example: requestTime 5250 gives 5.25;
                // if seconds holds 2.0, d is "3.25".
                BigDecimal bd = new BigDecimal(requestTime / 1000.0);
                currentRecord.totalSeconds = bd.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                BigDecimal duration = new BigDecimal(currentRecord.totalSeconds - currentRecord.seconds)
                        .setScale(2, BigDecimal.ROUND_HALF_UP);

                HashMap<String, Object> params = new HashMap<>();
                String word = StringUtils.toReportString(currentRecord.name);
                params.put("u", word);
                params.put("o", BigDecimal.valueOf(currentRecord.seconds).toString());
                params.put("c", BigDecimal.valueOf(currentRecord.totalSeconds).toString());
                params.put("d", duration.toString());
                params.put("f", currentRecord.count);

                // A record whose URL matches neither list, for example after the lists changed, is
                // dropped without a report.
                if (matchesAnyPattern(currentRecord.key, instance.businessUrl)) {
                    StatReporter.reportStat(params, "browsercommercial");
                } else if (matchesAnyPattern(currentRecord.key, instance.interceptUrl)) {
                    StatReporter.reportStat(params, "androidbrowser");
                }

                currentRecord = null;
            }
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(keyword)) {
            currentRecord = null;
            pendingFlag = 0;
        } else {
            if (matchesAnyPattern(url, instance.businessUrl) || matchesAnyPattern(url, instance.interceptUrl)) {
                currentRecord = new TimedEntry(url, requestTime);
                currentRecord.name = keyword;
                currentRecord.count = pendingFlag;
                pendingFlag = 0;
            } else {
                currentRecord = null;
                pendingFlag = 0;
            }
        }

        // Set after the new record takes the old flag, so it applies to the next record, not this
        // one.
        if (forceFresh) {
            pendingFlag = 1;
        }
    }
}
