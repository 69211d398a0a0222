/*
 * Callback for a share menu pick, with its item id, and for the panel being shown.
 */
package unnamed;

import android.view.View;

public interface ShareMenuListener {

    public void onItemSelected(SharePopup dialog, View view, int menuId);

    public void onPanelShow(SharePopup dialog);
}
