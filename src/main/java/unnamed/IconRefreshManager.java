/*
 * Process-wide holder for refresh images that the config classes fill in. setBitmap records a
 * single bitmap and notifies no one. setBitmapSeries records the icon sequence, marks it ready and
 * notifies listeners. Listeners are held weakly, so registering does not keep them alive.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IconRefreshManager {

    /**
     * Copy-on-write list, so notifyListeners iterates a snapshot while entries are added or
     * removed.
     */
    private static final CopyOnWriteArrayList<WeakReference<RefreshIconListener>> listeners =
            new CopyOnWriteArrayList<WeakReference<RefreshIconListener>>();
    private static boolean seriesReady = false;
    public static Bitmap bitmap;
    public static List<Bitmap> bitmapSeries;
    public static boolean hasBitmap;
    public static String iconPath;
    /** A custom "no more news" tip shown after a refresh; the stock text while empty. */
    public static String noMoreDataTip;

    public static void addListener(RefreshIconListener listener) {
        if (listener == null) {
            return;
        }
        try {
            listeners.add(new WeakReference<RefreshIconListener>(listener));
        } catch (Throwable t) {
        }
    }

    public static boolean isSeriesReady() {
        return seriesReady;
    }

    /**
     * Entries whose referent has been collected are gathered and removed after the loop. The whole
     * loop sits in one try, so an exception from a listener stops the remaining calls and skips
     * the pruning.
     */
    private static void notifyListeners() {
        try {
            List<WeakReference<RefreshIconListener>> invalids = new ArrayList<WeakReference<RefreshIconListener>>();
            for (WeakReference<RefreshIconListener> listenerRef : listeners) {
                if (listenerRef == null) {
                    continue;
                }
                RefreshIconListener listener = listenerRef.get();
                if (listener == null) {
                    invalids.add(listenerRef);
                } else {
                    listener.onRefreshIconChanged();
                }
            }
            for (WeakReference<RefreshIconListener> listenerRef : invalids) {
                listeners.remove(listenerRef);
            }
        } catch (Throwable t) {
        }
    }

    public static void setBitmap(Bitmap bitmap) {
        // hasBitmap becomes true even when the argument is null.
        hasBitmap = true;
        IconRefreshManager.bitmap = bitmap;
    }

    public static void setBitmapSeries(List<Bitmap> bitmapSeries) {
        seriesReady = true;
        IconRefreshManager.bitmapSeries = bitmapSeries;
        notifyListeners();
    }

    public static void setIconPath(String iconPath) {
        IconRefreshManager.iconPath = iconPath;
    }

}
