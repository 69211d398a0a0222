/*
 * Handles the refresh-retry button. Unless the click is rejected as too fast, it hides the
 * network-error page and then requests the app detail again.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

/**
 * 按钮点击事件监听器：点击【刷新重试】
 */
public class SpliceAdHideListener implements View.OnClickListener {
    final SpliceAdDetailView detailView;

    public SpliceAdHideListener(SpliceAdDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if (!SpliceAdDetailView.checkFastClick(detailView)) {
            // The error page is hidden before the new request starts, so the view does not keep
            // showing the old failure while loading.
            SpliceAdDetailView.getNetErrorView(detailView).setVisibility(View.GONE);
            SpliceAdDetailView.requestDetailFor(detailView);
        }
    }
}
