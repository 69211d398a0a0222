/*
 * Callbacks for screen changes, completion with an ad container, and dismissal.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

public interface TempViewListener {
    void onScreenChange();
    void onTempViewComplete(AdContainerBase adContainer);
    void onDismiss();
}
