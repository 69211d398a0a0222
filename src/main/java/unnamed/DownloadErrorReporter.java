/*
 * Reports download errors in two steps. scheduleReport hands a ReportRunnable to
 * ThreadPoolManager, which calls reportDownloadError; when the setting allows, that method sends
 * the path from PathProvider to a fixed report endpoint. A missing path, or an error code passed
 * back through ReportResultCallback, ends in reportResult, which logs it as a statistic.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载错误报告类
 */
public class DownloadErrorReporter {
    private final Context context;
    private final PathProvider urlProvider;

    public DownloadErrorReporter(Context context, PathProvider urlProvider) {
        this.context = context;
        this.urlProvider = urlProvider;
    }

    /**
     * 安排一次报告
     */
    public void scheduleReport() {
        ThreadPoolManager.getInstance().post(new ReportRunnable(this));
    }

    /**
     * 报告下载错误
     */
    final void reportDownloadError() {
        if (AppSettings.getInstance().isRepDownloadError()) {
            String urlPath = urlProvider.getUrl();
            // A null path skips the send and is logged as result -1.
            if (urlPath == null) {
                reportResult(-1);
            } else {
                ErrorReporter.create(context, "http://report.example/u/v1", new ReportResultCallback(this)).send(QueryStringBuilder.build(urlPath));
            }
        }
    }

    /**
     * 结果报告
     *
     * @param result 报告结果
     */
    final void reportResult(int result) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("r", "" + result);
        StatisticsUtil.trackEvent("DownErrRep_result", param);
    }
}
