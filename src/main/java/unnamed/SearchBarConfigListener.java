/*
 * Lifecycle callback added for the activity that shows the search bar popup. Destroying that
 * activity force-dismisses the popup, and a configuration change dismisses it if it is showing.
 */
package unnamed;

import android.content.res.Configuration;

class SearchBarConfigListener extends ActivityCallbackBase {
    final SearchBarManager manager;

    SearchBarConfigListener(SearchBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDestroy() {
        if (manager.popupWindow != null)
            manager.popupWindow.forceDismiss(true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (manager.popupWindow != null && manager.popupWindow.isShowing())
            manager.popupWindow.dismiss();
    }
}
