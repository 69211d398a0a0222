/*
 * Flips a check box on each click, so any view given this listener toggles that box.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleListener implements View.OnClickListener {
    final CheckBox checkBox;

    CheckBoxToggleListener(CheckBox checkBox) {

        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }

}
