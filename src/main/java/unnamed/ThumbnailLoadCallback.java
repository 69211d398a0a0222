/*
 * Receives a decoded tab thumbnail and hands it to the switcher view if the view still exists. It
 * parses a target size and URL from a byte-array key and checks that the tab at tabId still shows
 * that URL. It falls back to the bitmap's own size when no size was parsed. The home thumbnail
 * goes to setHomeThumbnail and clears the root's loading flag; others go to setThumbnail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;
import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

import java.lang.ref.WeakReference;

public class ThumbnailLoadCallback extends BitmapRequestBuilder {

    final TabSwitcherRoot root;
    /**
     * Held weakly so a pending decode does not keep the view alive; a cleared reference drops the
     * result.
     */
    final WeakReference viewRef;
    final int tabId;
    final String thumbnailId;

    public ThumbnailLoadCallback(TabSwitcherRoot root, WeakReference viewRef, int tabId, String thumbnailId) {
        this.root = root;
        this.viewRef = viewRef;
        this.tabId = tabId;
        this.thumbnailId = thumbnailId;
    }

    @Override
    protected void onDecoded(String key, Bitmap value) {
        TabSwitcherView view = (TabSwitcherView) this.viewRef.get();
        if (view == null) {
            return;
        }

        Rect targetSize = new Rect();
        StringBuffer url = new StringBuffer();
        // Only a byte[] key is parsed; any other key leaves the rect empty and the URL blank.
        byte[] encodDataString = (byte[])(getKey() instanceof byte[]?getKey():null);
        if(encodDataString !=null){
            TabSwitcherRoot.parseCacheKey(root, encodDataString, targetSize, url);
        }
        BrowserTab tab = TabManager.getInstance().getTabAt(tabId);
        String strUrl = url.toString();

        // A blank URL skips the match, so any tab at that index accepts the bitmap; a different
        // current URL means the thumbnail is stale.
        if (tab != null && (TextUtils.isEmpty(strUrl) || TextUtils.equals(tab.getCurrentUrl(), strUrl))) {
            // An empty rect becomes the bitmap bounds, for example 0,0,320,480 for a 320x480
            // bitmap.
            if (targetSize.height() == 0 && targetSize.width() == 0) {
                targetSize.set(0, 0, value.getWidth(), value.getHeight());
            }

            // 主页的缩略图
            if ("home_bitmap_cache".equals(thumbnailId)) {
                view.setHomeThumbnail(value, targetSize);
                TabSwitcherRoot.setThumbnailLoading(root,false);
            } else {
                view.setThumbnail(thumbnailId, value, targetSize);
            }
        }
    }

    @Override
    protected void onError(String failID, String failMsg) {}
}
