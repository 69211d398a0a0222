/*
 * Receives the bitmaps unpacked from one navigation entry's icon zip and orders them as day, night
 * and skin by the file names in the request's extra. It stores them on the entry's model, marks
 * the slot as no longer showing bundled icons, and repaints the bar.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.expressbrowser.cloudconfig.items.SearchIconModel;

import java.util.List;

class IconBitmapCallback extends BitmapCallbackBase {
    final HomeNaviTopLayout layout;
    final SearchIconModel model;
    final NaviItemHolder holder;

    IconBitmapCallback(HomeNaviTopLayout layout, SearchIconModel model, NaviItemHolder holder) {
        this.layout = layout;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String tag, List<Bitmap> bitmaps) {
        // Without a name list the bitmaps cannot be matched to styles, so nothing changes.
        if (getExtra() == null || !(getExtra() instanceof List)) {
            return;
        }

        List<String> names = (List<String>) getExtra();
        model.bitmaps = HomeNaviTopLayout.pickThemeBitmaps(names, bitmaps);
        holder.container.setTag(false);
        layout.refreshItems();
    }

    /**
     * A failed download leaves the slot with its current icon.
     */
    @Override
    public void onFailure(String tag, String info) {
        // Do nothing
    }
}
