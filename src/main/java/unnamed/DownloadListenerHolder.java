/*
 * Static list of weak DownloadListener4 references; getListeners returns a new list holding the
 * same references.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Deprecated
public class DownloadListenerHolder {

    private final static ArrayList<WeakReference<DownloadListener4>> listeners = new ArrayList<WeakReference<DownloadListener4>>();

    public static final ArrayList<WeakReference<DownloadListener4>> getListeners() {
        // The copy lets callers iterate or change the result without touching the shared list.
        ArrayList<WeakReference<DownloadListener4>> arrayList = new ArrayList<WeakReference<DownloadListener4>>();
        arrayList.addAll(listeners);
        return arrayList;
    }
}
