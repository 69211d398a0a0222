package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds weak references to download listeners. Nothing in this class adds to the list.
 */
@Deprecated
public class DownloadListenerHolder {

    private final static ArrayList<WeakReference<DownloadListener>> listeners = new ArrayList<WeakReference<DownloadListener>>();

    /**
     * Returns a fresh list each call. Callers may change it without touching the held list.
     */
    public static final ArrayList<WeakReference<DownloadListener>> getListeners() {
        ArrayList<WeakReference<DownloadListener>> arrayList = new ArrayList<WeakReference<DownloadListener>>();
        arrayList.addAll(listeners);
        return arrayList;
    }
}
