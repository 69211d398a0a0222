/*
 * Callback contract through which an ad container reports click-and-jump requests and its closing.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

public interface AdContainerListener {
    boolean onHandleClickAndJump(final AdContainerBase adContainerBase, final String url);

    void onClose(AdContainerBase adContainerBase);
}
