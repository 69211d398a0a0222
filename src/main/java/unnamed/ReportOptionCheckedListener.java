package unnamed;

import android.widget.RadioGroup;

/**
 * Enables the submit button of the site warning report dialog once a reason is picked.
 */
class ReportOptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CustomDialogBuilder dialog;

    ReportOptionCheckedListener(CustomDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        dialog.setPositiveButtonEnabled(checkedId != -1);
    }
}
