/*
 * Background task that writes image bytes to a temp path, then records a share event and passes
 * the file to ShareUtil with the page's title and URL.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.BrowserMenu;

class ShareImageTask extends BackgroundTask2<Void, Void, Void> {

    final ImageShareCallback outer;
    final byte[] bytes;
    final String path;

    ShareImageTask(ImageShareCallback outer, Void[] params, byte[] bytes, String path) {
        super(params);
        this.outer = outer;
        this.bytes = bytes;
        this.path = path;
    }


    protected Void doInBackground(Void... params) {
        FileUtils.writeBytesToFile(bytes, path);
        return null;
    }

    protected void onPostExecute(Void result) {
        // Runs only after the write, so the shared path already holds the bytes; the page title is
        // passed twice.
        StatisticsUtil.trackEvent(BrowserMenu.getContext(this.outer.menu), "Picture_Share_OnClick");
        ShareUtil.shareFile(BrowserMenu.getContext(this.outer.menu),
                this.outer.pageTitle,
                this.outer.pageTitle,
                this.outer.pageUrl,
                path,
                1);
    }
}
