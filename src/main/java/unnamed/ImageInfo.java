package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-key image state. ImageDecodeTask clears listener before calling it, so it fires once.
 */
public class ImageInfo {
    String key;
    Drawable placeholder;
    boolean loading;
    int refCount;
    ImageCallback listener;
    List<ImageCallback> listeners = new ArrayList<ImageCallback>();

    Drawable drawable;
    WeakReference<Drawable> drawableRef;
    
    byte[] data;

    // Used by the image viewer (KantuImageViewer).
    String url;
    Drawable thumbnail;
    Object extra;
    List<RequestCallback> pendingCallbacks = new ArrayList<RequestCallback>();
    /** Id of the running load task; 0 when none runs. */
    int taskId;
    /** Waits for the bytes a web page hands over later (onAsyncImageData). */
    RequestCallback callback;
}
