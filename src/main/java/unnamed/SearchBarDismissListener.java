/*
 * When the search bar popup closes, removes the lifecycle callback from the anchor activity and
 * passes the dismissal to every listener registered on the manager.
 */
package unnamed;

import android.widget.PopupWindow;

class SearchBarDismissListener implements PopupWindow.OnDismissListener {
    final SearchBarManager manager;

    SearchBarDismissListener(SearchBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
        ActivityLifecycleManager.getInstance().removeListener(manager.anchorActivity, manager.configListener);
        for (PopupWindow.OnDismissListener listener : manager.dismissListeners)
            listener.onDismiss();
    }
}
