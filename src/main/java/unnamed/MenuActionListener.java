package unnamed;

class MenuActionListener implements ItemClickCallback {

    final KantuImageViewer host;

    MenuActionListener(KantuImageViewer viewer) {
        this.host = viewer;
    }

    @Override
    public void onItemClick(int itemId, Object tag) {
        // The ids KantuImageViewer gives its menu's items; any other id is ignored.
        if (itemId == R.id.post_view_info) {
            this.host.openImageInfo(this.host.viewPager.getCurrentItem());
        } else if (itemId == R.id.poststepsave) {
            this.host.startBatchSave();
        }
    }
}
