/*
 * Receives the decoded icon for a shortcut request. If isIconReady returns false, it creates the
 * shortcut through ShortCutUtil. It then queues result hints on the page and refreshes the grid
 * tile at position. A decode error skips the hints and only refreshes the tile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.expressbrowser.util.ShortCutUtil;

class ShortcutCreateCallback extends BitmapRequestBuilder {
    final FrequentPageView folder;
    final UrlInfo urlInfo;
    final int position;

    ShortcutCreateCallback(FrequentPageView folder, UrlInfo urlInfo, int position) {
        this.folder = folder;
        this.urlInfo = urlInfo;
        this.position = position;
    }

    @Override
    protected void onDecoded(String requestUrl, Bitmap bitmap) {
        boolean ok = folder.isIconReady( urlInfo, bitmap );
        if (!ok) {
            ok = ShortCutUtil.createShortcut( AppContext.context, urlInfo.title, urlInfo.url, bitmap, false, false );
        }
        if ( ok ) {
            // On devices whose model or device name starts with the listed prefixes, an extra
            // toast with the title is shown; a null or empty title becomes an empty string.
            if (Build.MODEL.startsWith("MI") || Build.MODEL.startsWith("HM")
                    || Build.DEVICE.startsWith("HM")) {
                String title = TextUtils.isEmpty(urlInfo.title)?"":urlInfo.title;
                String message = String.format(AppContext.context.getString(R.string.string_7f090371), title);
                ToastManager.getInstance().show(AppContext.context, message);
            }
            // The success or failure hint has delay 0; a third hint follows with delay 800 in both
            // cases.
            folder.showHintDelayed(AppContext.context.getString(R.string.string_7f0902d6), 0);
        } else {
            folder.showHintDelayed(AppContext.context.getString(R.string.string_7f0902d5), 0);
        }
        folder.showHintDelayed(AppContext.context.getString(R.string.string_7f0902d3), 800);
        refreshItemView();
    }

    @Override
    protected void onError(String requestUrl, String error) {
        refreshItemView();
    }

    /**
     * The tile refresh runs on the main thread through RefreshItemRunnable, which reads position
     * from this callback.
     */
    void refreshItemView() {
        ThreadPoolManager.getInstance().runOnMainThread(new RefreshItemRunnable(this));
    }
}
