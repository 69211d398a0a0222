/*
 * Links the thumbnail strip to the viewer. A page request moves the pager to that index without
 * animation unless it is already there. A tapped thumbnail starts an image load whose result
 * ThumbnailBitmapCallback draws into that cell.
 */
package unnamed;

import java.lang.ref.WeakReference;

class ThumbnailActionListener implements ThumbnailSelectListener {
    final KantuImageViewer host;

    ThumbnailActionListener(KantuImageViewer viewer) {
        this.host = viewer;
    }

    @Override
    public void onPageRequested(int pageIndex, int oldIndex) {
        if (this.host.viewPager.getCurrentItem() != pageIndex) {
            this.host.viewPager.setCurrentItem(pageIndex, false);
        }
    }

    @Override
    public void onItemTapped(ThumbnailItemView view) {
        int position = (Integer) view.getTag(R.id.kantumode_position);
        String imageUrl = this.host.imageUrls.get(position);
        // No load is started for the ad entry.
        if (!KantuImageViewer.adUrlKey.equals(imageUrl)) {
            WeakReference weakReference = new WeakReference(view);
            this.host.loadImageAsync(imageUrl, new ThumbnailBitmapCallback( this, weakReference).prepare());
        }
    }
}
