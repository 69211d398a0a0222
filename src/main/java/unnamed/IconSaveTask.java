package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stores a page's favicon as PNG in the "logo" column of its history rows, found by the page's
 * URL or the URL it was first opened with.
 */
public class IconSaveTask implements Runnable {
    final Bitmap icon;
    final String url;
    final String originalUrl;

    public IconSaveTask(Bitmap icon, String url, String originalUrl) {
        this.icon = icon;
        this.url = url;
        this.originalUrl = originalUrl;
    }

    @Override
    public void run() {
        Context context = AppContext.context;
        if (context == null || icon == null || icon.isRecycled() || url == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("logo", out.toByteArray());
        try {
            context.getContentResolver().update(HistoryContract.historyUri, values, "url = ? OR url = ?",
                    new String[]{url, originalUrl != null ? originalUrl : url});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
