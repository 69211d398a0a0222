/*
 * Runnable that BottomBarManager's share action posts 400 ms after closing the menu. It carries
 * the title, summary, URL and image wrapper chosen there and opens the share popup over the
 * manager's activity.
 */
package unnamed;

class ShareImageTask2  implements Runnable {
    final BottomBarManager manager;
    final String title;
    final String description;
    final String url;
    final NativeUrlHelper bitmap;

    ShareImageTask2(BottomBarManager manager, String title, String description, String url, NativeUrlHelper bitmap) {
        this.manager = manager;
        this.title = title;
        this.description = description;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ShareUtil.sharePopup(manager.activity, title, description, url, 8, bitmap);
    }
}
