/*
 * Click handler for the detail view's close control. It forwards the click to the view's
 * SpliceAdListener.onClose and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

/**
 * 接口回调：关闭
 */
public class SpliceAdCloseListener implements View.OnClickListener {
    final SpliceAdDetailView detailView;

    public SpliceAdCloseListener(SpliceAdDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if (SpliceAdDetailView.getListener(detailView) != null) {
            SpliceAdDetailView.getListener(detailView).onClose();
        }
    }
}
