package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

/**
 * Runnable that adjusts the size text height of the download activity after the layout pass.
 */
public class ListHeightAdjuster implements Runnable {

    final DownloadActivity activity;

    public ListHeightAdjuster(DownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * Window positions are only meaningful after layout, which is why this runs as a posted
     * Runnable.
     */
    @Override
    public void run() {
        // Measure the visible region between the header container and the toolbar.
        int[] locs = new int[2];
        DownloadActivity.getHeaderContainer(activity).getLocationInWindow(locs);
        int headerToolbarHeight = locs[1];
        DownloadActivity.getToolbar(activity).getLocationInWindow(locs);
        // Toolbar top minus header top minus the edit bar height. For example, 200, 1700 and 100
        // give a minimum height of 1400 px.
        int empty_size = locs[1] - headerToolbarHeight - DownloadActivity.getEditBar(activity).getHeight();
        DownloadActivity.getSizeText(activity).setMinHeight(empty_size);
        DownloadActivity.getSizeText(activity).setVisibility(View.VISIBLE);
        DownloadActivity.getEditButton(activity).setEnabled(false);
    }
}
