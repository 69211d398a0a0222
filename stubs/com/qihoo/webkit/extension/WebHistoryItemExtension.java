// Stand-in for com.qihoo.webkit.extension.WebHistoryItemExtension: a history entry of the kernel, with its snapshot.
package com.qihoo.webkit.extension;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class WebHistoryItemExtension {

    public interface AsyncSnapshotCallback {
        void onFinishSnapshot(Bitmap result);
    }

    public abstract String getUrl();

    public abstract boolean hasPrerender();

    public abstract boolean isCachedPage();

    public abstract void asyncSnapshot(AsyncSnapshotCallback callback, Rect area, Bitmap.Config config);
}
