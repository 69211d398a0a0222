/*
 * Handles a click on the ad-detail area. Unless the click is rejected as too fast, it records a
 * statistics event, marks the brief as expanded and forwards the click to the splash model. The
 * model receives the download bar and an extra-data provider that adds nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo.browpf.helpers.DottingUtilsHelper;
import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

/**
 * 按钮点击事件监听器：点击广告详情
 */
public class SpliceAdDetailClickListener implements View.OnClickListener {
    final SpliceAdDetailView detailView;

    public SpliceAdDetailClickListener(SpliceAdDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if (!SpliceAdDetailView.checkFastClick(detailView)) {
            // The event is logged only while the brief is not yet expanded, and the next step sets
            // the flag, so repeated clicks log once until the flag is cleared elsewhere.
            if (!SpliceAdDetailView.isBriefExpanded(detailView)) {
                DottingUtilsHelper.onEvent("splash_click_splice_details", SpliceAdDetailView.getDottingAttrsFor(detailView));
            }

            SpliceAdDetailView.updateBriefExpanded(detailView, true);
            // The view's context must be an Activity, or this cast throws.
            SpliceAdDetailView.getSplashModel(detailView).onAdClick((Activity) detailView.getContext(),
                    SpliceAdDetailView.getDownloadBar(detailView), new SpliceAdDetailClickCallback(this));
        }
    }
}
