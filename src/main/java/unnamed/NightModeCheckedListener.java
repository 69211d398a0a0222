/*
 * Saves a checkbox's state directly: each change writes isChecked to AppSettings through
 * setClearSourceFile.
 */
package unnamed;

import android.widget.CompoundButton;

final class NightModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.getInstance().setClearSourceFile(isChecked);
    }
}
