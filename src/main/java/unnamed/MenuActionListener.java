package unnamed;

class MenuActionListener implements ItemClickCallback {

    final KantuImageViewer host;

    MenuActionListener(KantuImageViewer viewer) {
        this.host = viewer;
    }

    @Override
    public void onItemClick(int itemId, Object obj) {
        // Any item id other than these two is ignored.
        if (itemId == R.id.image_more) {
            this.host.openImageInfo(this.host.viewPager.getCurrentItem());
        } else if (itemId == R.id.save_kantu_images) {
            this.host.startBatchSave();
        }
    }
}
