/*
 * Provides ThumbnailItemView cells for the thumbnail strip, one per image url. Each cell is tagged
 * with its position so the click listener and the selection predicate can map it back to a pager
 * page. Cells are created once and then reused through convertView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ThumbnailAdapter extends BaseAdapter {

    final KantuImageViewer owner;

    ThumbnailAdapter(KantuImageViewer kantuImageViewer) {
        this.owner = kantuImageViewer;
    }

    @Override
    public int getCount() {
        int size = this.owner.imageUrls.size();
        // One cell fewer whenever an ad container exists. Example: 10 urls with an ad give 9
        // cells.
        if (this.owner.adContainer != null) {
            size--;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ThumbnailItemView thumbnailItemView = new ThumbnailItemView(owner.getContext(), new ThumbnailSelectPredicate(this));
            convertView  = thumbnailItemView;
            thumbnailItemView.setOnClickListener(new ThumbnailClickListener(this));
            // Alpha is set only when a cell is created, so reused cells keep the mode value they
            // were made with.
            if (ThemeManager.getInstance().isNightMode()) {
                thumbnailItemView.setAlpha(0.46f);
            }else{
                thumbnailItemView.setAlpha(1.0f);
            }
        }
        // The position tag is set on every call, so a reused convertView carries its current position.
        convertView.setTag(R.id.kantumode_position, position);
        return convertView;
    }

}
