/*
 * Caches one row's name and divider views; FileNameAdapter stores it as the row tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    TextView nameView;
    View divider;
    final FileNameAdapter adapter;

    ViewHolder(FileNameAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
