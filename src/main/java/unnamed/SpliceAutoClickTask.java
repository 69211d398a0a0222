package unnamed;

import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

/**
 * Clicks the detail view's download bar once it is laid out, so a direct-download splice ad
 * starts its download without a user tap.
 */
public class SpliceAutoClickTask implements Runnable {
    final SpliceAdDetailView detailView;

    public SpliceAutoClickTask(SpliceAdDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void run() {
        SpliceAdDetailView.getDownloadBar(detailView).performClick();
    }
}
