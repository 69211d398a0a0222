package unnamed;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

import java.util.ArrayList;

/**
 * Listener that updates the storage size text of the download activity.
 */
public class DownloadSizeUpdater implements VolumeListener {

    // Activity owning the TextView whose text is updated.
    final DownloadActivity activity;

    public DownloadSizeUpdater(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumesLoaded(ArrayList<StorageVolume> volumes) {
        // formatSize below needs the activity context, so nothing is updated once it is gone.
        if (DownloadActivity.getContext(activity) == null) return;
        long stored = 0L; // total bytes over all volumes
        long available = 0L; // available bytes over all volumes
        for (StorageVolume volume : volumes) {
            // Null entries are skipped and add nothing to either sum.
            if (volume == null) {
                continue;
            }
            // Free space per volume is total minus used. For example, 64 GB total with 40 GB used
            // adds 24 GB.
            stored = stored + volume.totalBytes;
            available = available + volume.totalBytes - volume.usedBytes;
        }
        // Strip the "B" unit and spaces from the formatted sizes.
        String usedText =
                FormatUtils.formatSize(
                                DownloadActivity.getContext(activity),
                                stored)
                        .replace("B", "")
                        .replace(" ", "");
        String availableText =
                FormatUtils.formatSize(
                                DownloadActivity.getContext(activity),
                                available)
                        .replace("B", "")
                        .replace(" ", "");
        // The format string receives the free space first and the total second.
        activity.emptyTipView.setText(activity.getResources().getString(R.string.string_7f0900d2, availableText, usedText));
    }
}
