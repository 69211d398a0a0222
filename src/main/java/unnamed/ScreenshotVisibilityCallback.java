/*
 * Receives a map of saved states and sets the share panel's screenshot button from it. The button
 * is shown as soon as any entry is true, and hidden when the map is null, empty or all false.
 */
package unnamed;

import android.view.View;

import java.util.Map;

class ScreenshotVisibilityCallback extends AbstractResultListener {
    final SharePopDialog dialog;

    ScreenshotVisibilityCallback(SharePopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStatesSaved(Map<String, Boolean> result) {
        // Example: {a=false, b=true} reaches b and shows the button; {a=false} falls out of the
        // loop and hides it.
        if (result != null) {
            for (Map.Entry<String, Boolean> state : result.entrySet()) {
                if (state.getValue().booleanValue()) {
                    this.dialog.screenshot.setVisibility(View.VISIBLE);
                    return;
                }
            }
            this.dialog.screenshot.setVisibility(View.GONE);
            return;
        }
        this.dialog.screenshot.setVisibility(View.GONE);
    }
}
