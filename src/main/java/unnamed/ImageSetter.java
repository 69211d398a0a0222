/*
 * Main-thread step of ImageLoadCallback3. It puts the bitmap into the entry's thumbnail view at
 * the current loaded count, shows the view and advances the count, but only while the count is in
 * [0, owner.count).
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.expressbrowser.view.NewsFavEntry;

class ImageSetter implements Runnable {
    final ImageLoadCallback3 owner;
    final Bitmap bitmap;

    ImageSetter(ImageLoadCallback3 owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (NewsFavEntry.getLoadedCount(owner.entry) >= 0 && NewsFavEntry.getLoadedCount(owner.entry) < owner.count) {
            NewsFavEntry.getThumbViews(owner.entry)[NewsFavEntry.getLoadedCount(owner.entry)].setImageBitmap(bitmap);
            NewsFavEntry.getThumbViews(owner.entry)[NewsFavEntry.getLoadedCount(owner.entry)].setVisibility(View.VISIBLE);
            NewsFavEntry.incrementLoadedCount(owner.entry);
        }
    }
}
