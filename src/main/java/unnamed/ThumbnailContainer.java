package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.kantumode.view.ThumbnailPreview;

/** The single child of the thumbnail strip, holding its grid. */
public class ThumbnailContainer extends LinearLayout {
    final ThumbnailPreview preview;

    public ThumbnailContainer(ThumbnailPreview preview, Context context) {
        super(context);
        this.preview = preview;
    }
}
