package unnamed;

import com.qihoo.expressbrowser.kantumode.view.ThumbnailPreview;

/**
 * After a rotation the thumbnail strip has its new width: the current thumbnail is brought
 * back to the centre.
 */
public class ConfigChangeRunnable implements Runnable {
    final ThumbnailPreview preview;

    public ConfigChangeRunnable(ThumbnailPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.setCurrentItem(preview.getCurrentIndex(), false);
    }
}
