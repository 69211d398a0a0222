/*
 * Tells a thumbnail cell whether it is the selected one: true when its position tag, set by
 * ThumbnailAdapter.getView, equals the preview strip's current index.
 */
package unnamed;

class ThumbnailSelectPredicate implements ThumbnailPredicate {

    final ThumbnailAdapter adapter;

    ThumbnailSelectPredicate(ThumbnailAdapter thumbnailAdapter) {
        this.adapter = thumbnailAdapter;
    }

    @Override
    public boolean test(ThumbnailItemView view) {
        return ((Integer) view.getTag(R.id.kantumode_position)).intValue() == this.adapter.owner.thumbnailPreview.getCurrentIndex();
    }
}
