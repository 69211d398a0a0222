package unnamed;

import com.qihoo.expressbrowser.download.ui.DownloadActivity;

/**
 * Pressed look of the download list's right (clear/redownload) button, the same as the left one's.
 */
public class EditRightTouchListener extends EditLeftTouchListener {
    public EditRightTouchListener(DownloadActivity activity) {
        super(activity);
    }
}
