/*
 * Holds the image view of one preview row; SplicePreviewImageAdapter stores it in the row's tag so
 * recycled rows can reuse it.
 */
package unnamed;

import android.widget.ImageView;

class PreviewImageViewHolder {
    final SplicePreviewImageAdapter adapter;

    ImageView imageView;

    PreviewImageViewHolder(SplicePreviewImageAdapter adapter) {
        this.adapter = adapter;
    }
}
