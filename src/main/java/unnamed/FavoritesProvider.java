package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the favorites list which bookmarks are already sites on the home page grid.
 */
public class FavoritesProvider {

    /**
     * The sites of the home grid; empty when they cannot be read. handler is unused: the query
     * runs on the calling thread.
     */
    public static List<FavoriteItem> queryAll(ContentResolver resolver, Handler handler) {
        List<FavoriteItem> items = new ArrayList<FavoriteItem>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(FrequentVisitContract.frequentVisitUri, new String[]{"url"},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                items.add(new FavoriteItem(cursor.getString(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /** Whether the bookmark's URL is one of the grid's sites (a trailing '/' does not count). */
    public static boolean containsItem(RecordInfo item, List<FavoriteItem> items) {
        String url = normalize(item.getUrl());
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (FavoriteItem favorite : items) {
            if (url.equals(normalize(favorite.getUrl()))) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String url) {
        if (url == null) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
