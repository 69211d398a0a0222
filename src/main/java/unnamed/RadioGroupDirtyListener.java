/*
 * Marks the ConfirmDialog as dirty whenever the radio group's selection changes. The id of the new
 * choice is not used, only the fact that it changed.
 */
package unnamed;

import android.widget.RadioGroup;

final class RadioGroupDirtyListener implements RadioGroup.OnCheckedChangeListener {
    final ConfirmDialog dialog;

    RadioGroupDirtyListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.dialog.setDirty(true);
    }
}
