/*
 * Lets a tap on the privacy row flip its CheckBox, so the whole row works as the checkbox toggle.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

final class PrivacyRowToggleListener implements View.OnClickListener {

    final CheckBox checkBox;

    PrivacyRowToggleListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
    }
}
