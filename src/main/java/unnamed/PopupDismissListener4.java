/*
 * Dismisses the text share popup when its cancel button is tapped.
 */
package unnamed;

import android.view.View;

/**
 * 取消按钮监听
 */
class PopupDismissListener4 implements View.OnClickListener {
    final TextSharePopup popup;

    PopupDismissListener4(TextSharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
