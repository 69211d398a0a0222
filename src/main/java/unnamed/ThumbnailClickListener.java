package unnamed;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {

    final ThumbnailAdapter adapter;

    ThumbnailClickListener(ThumbnailAdapter thumbnailAdapter) {
        this.adapter = thumbnailAdapter;
    }

    @Override
    public void onClick(View view) {
        // Jump the preview to the tapped thumbnail's tagged position, scrolling smoothly (true as the second
        // argument).
        this.adapter.owner.thumbnailPreview.setCurrentItem(((Integer) view.getTag(R.id.kantumode_position)).intValue(), true);
    }
}
