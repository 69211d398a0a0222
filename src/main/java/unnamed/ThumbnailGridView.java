package unnamed;

import android.content.Context;
import android.widget.GridView;

import com.qihoo.expressbrowser.kantumode.view.ThumbnailPreview;

/** The one-row grid of thumbnails inside the thumbnail strip. */
public class ThumbnailGridView extends GridView {
    final ThumbnailPreview preview;

    public ThumbnailGridView(ThumbnailPreview preview, Context context) {
        super(context);
        this.preview = preview;
    }
}
