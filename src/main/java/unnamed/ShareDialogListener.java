/*
 * Callbacks the share panel fires on dismissal and on a tapped item.
 */
package unnamed;

import android.view.View;

public interface ShareDialogListener {
    void onDismissed(SharePopDialog sharePopDialog);

    /**
     * The int is the clicked view's id, or Integer.MIN_VALUE when the view is null.
     */
    void onItemClicked(SharePopDialog sharePopDialog, View view, int i);
}
