/*
 * Forwards taps on a preview image to the view's SpliceAdListener.onItemSelected, passing the
 * tapped position and the whole URL array.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;

/**
 * ListView 预览图点击事件监听器
 *
 */
public class SpliceAdItemClickListener implements AdapterView.OnItemClickListener {
    final SpliceAdDetailView detailView;

    public SpliceAdItemClickListener(SpliceAdDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is dropped when there is no listener, no URL array, or the position is past its
        // end; for example, position 3 with two URLs.
        if ((SpliceAdDetailView.getListener(detailView) != null) && (SpliceAdDetailView.getTrumbUrls(detailView) != null) && (SpliceAdDetailView.getTrumbUrls(detailView).length > position)) {
            SpliceAdDetailView.getListener(detailView).onItemSelected(position, SpliceAdDetailView.getTrumbUrls(detailView));
        }
    }
}
