/*
 * Receives the result of an app-detail request for one detail view. On success the response text
 * goes to SpliceAdDetailView.fillDetail. If that throws, or the request fails, the view's
 * network-error page is shown instead.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

/**
 * 应用详情加载回调
 */
public class AppDetailLoadCallback implements HttpCallback {
    final SpliceAdDetailView detailView;

    public AppDetailLoadCallback(SpliceAdDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSuccess(String result) {
        AdLog.printError(SpliceAdDetailView.getLogTag(), "load app detail success. result : " + result);

        try {
            // A failure to parse or fill the response is handled like a network failure, so the
            // user lands on the same error page.
            SpliceAdDetailView.fillDetail(detailView, result);
        } catch (Exception ex) {
            AdLog.printDebug(SpliceAdDetailView.getLogTag(), "Throw a exception. ex : " + ex.getMessage());
            SpliceAdDetailView.getNetErrorView(detailView).setVisibility(View.VISIBLE);    // 显示网络异常页面
        }
    }

    @Override
    public void onFailure(Throwable throwable, int resultCode, String description) {
        AdLog.printError(SpliceAdDetailView.getLogTag(), "load app detail failure. code : " + resultCode + ", msg : " + description);
        SpliceAdDetailView.getNetErrorView(detailView).setVisibility(View.VISIBLE);    // 显示网络异常页面
    }
}
