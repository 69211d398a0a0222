/*
 * Lets a tap on a settings row flip that row's CheckBox, so the whole row acts as the toggle
 * control.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

final class SettingsRowToggleListener implements View.OnClickListener {

    final CheckBox checkBox;

    SettingsRowToggleListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
