/*
 * Clears ChannelManager2's popup reference when the alert closes, so dismissChannelUpdatePop does
 * not touch a closed window.
 */
package unnamed;

import android.widget.PopupWindow;

final class DismissClearListener2 implements PopupWindow.OnDismissListener {
    DismissClearListener2() {
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        ChannelManager2.sPopupWindow = null;
    }
}
