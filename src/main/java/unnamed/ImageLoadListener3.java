/*
 * Receives a decoded bitmap for a news-favorite entry and puts it into the entry's next thumbnail
 * view, makes that view visible and counts it. This happens only while the loaded count is within
 * [0, count). Errors are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.expressbrowser.view.NewsFavEntry;

public class ImageLoadListener3 extends BitmapRequestBuilder {
    final NewsFavEntry entry;
    final int count;

    public ImageLoadListener3(NewsFavEntry entry, int count) {
        this.entry = entry;
        this.count = count;
    }

    @Override
    protected void onDecoded(String url, Bitmap bitmap) {
        if (NewsFavEntry.getLoadedCount(entry) >= 0 && NewsFavEntry.getLoadedCount(entry) < count) {
            NewsFavEntry.getThumbViews(entry)[NewsFavEntry.getLoadedCount(entry)].setImageBitmap(bitmap);
            NewsFavEntry.getThumbViews(entry)[NewsFavEntry.getLoadedCount(entry)].setVisibility(View.VISIBLE);
            // The increment comes last because the loaded count both indexes the next view and
            // records how many views are filled.
            NewsFavEntry.incrementLoadedCount(entry);
        }
    }

    @Override
    protected void onError(String url, String error) {

    }
}
