/*
 * Click handler whose only effect is calling dismiss on the SmallIgnorePopup it was built with.
 */
package unnamed;

import android.view.View;

class DismissClickListener11 implements View.OnClickListener {
    final SmallIgnorePopup dialog;

    DismissClickListener11(SmallIgnorePopup smallIgnorePopup) {
        this.dialog = smallIgnorePopup;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
